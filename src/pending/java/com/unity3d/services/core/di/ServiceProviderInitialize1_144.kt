/*
 * Supplies the CoroutineExceptionHandler as an SDKErrorHandler built from four registry services:
 * the "io_dispatcher" dispatcher, the alternative flow reader, the diagnostic event sender and the
 * SDK metrics sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.SDKErrorHandler
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ServiceProviderInitialize1_144(
    private val registry: ServicesRegistry
) : Function0<CoroutineExceptionHandler> {
    /**
     * Each invoke constructs a new SDKErrorHandler. A lookup or cast that fails throws before
     * construction, and the services after it are not resolved.
     */
    override fun invoke(): CoroutineExceptionHandler = SDKErrorHandler(
        registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        registry.resolveService(ServiceKey("", AlternativeFlowReader::class)) as AlternativeFlowReader,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
        registry.resolveService(ServiceKey("", SDKMetricsSender::class)) as SDKMetricsSender
    )
}

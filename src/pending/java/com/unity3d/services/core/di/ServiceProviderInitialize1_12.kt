/*
 * Produces a CoroutineScope through UnityAdsModule.omidCoroutineScope, passing the SDK
 * dispatchers, the exception handler keyed "sdk" and the Job keyed "public_job" from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class ServiceProviderInitialize1_12(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<CoroutineScope> {
    /**
     * Lookups run on each invoke in argument order, and a wrongly typed entry makes its cast
     * throw.
     */
    override fun invoke(): CoroutineScope = moduleInstance.omidCoroutineScope(
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
        registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,
        registry.resolveService(ServiceKey("public_job", Job::class)) as Job
    )
}

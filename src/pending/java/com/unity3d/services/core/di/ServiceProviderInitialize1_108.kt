/*
 * Creates a new CommonGetWebViewBridgeUseCase on each call and gives it the dispatcher registered
 * under "default_dispatcher".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize1_108(
    private val registry: ServicesRegistry
) : Function0<GetWebViewBridgeUseCase> {
    /**
     * The cast throws if that entry is not a CoroutineDispatcher.
     */
    override fun invoke(): GetWebViewBridgeUseCase = CommonGetWebViewBridgeUseCase(
        registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
    )
}

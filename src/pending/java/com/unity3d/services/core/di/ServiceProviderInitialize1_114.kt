/*
 * Builds an AndroidHandleGatewayInitializationResponse from four registry services: the
 * transaction event manager, the trigger for the initialization-completed request, the session
 * repository and the scope registered as "init_scope". Each invoke resolves them again and returns
 * a new instance.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import kotlinx.coroutines.CoroutineScope

internal class ServiceProviderInitialize1_114(
    private val registry: ServicesRegistry
) : Function0<HandleGatewayInitializationResponse> {
    /**
     * Arguments are positional, so their order must match the constructor. Only the "init_scope"
     * CoroutineScope is passed here, not the token, transaction or OMID scopes.
     */
    override fun invoke(): HandleGatewayInitializationResponse = AndroidHandleGatewayInitializationResponse(
        registry.resolveService(ServiceKey("", TransactionEventManager::class)) as TransactionEventManager,
        registry.resolveService(ServiceKey("", TriggerInitializationCompletedRequest::class)) as TriggerInitializationCompletedRequest,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("init_scope", CoroutineScope::class)) as CoroutineScope
    )
}

/*
 * Assembles AndroidInitializeBoldSDK, the InitializeBoldSDK implementation, from fifteen registry
 * services. Two are chosen by a non-empty name: the dispatcher under "default_dispatcher" and the
 * request policy under "init_req". The rest come from keys with an empty name. They cover OM SDK
 * setup, building the initialization request, cache clearing, handling the gateway response, the
 * gateway client, session data, event observers, triggering the initialize listener, diagnostics,
 * storage, configuration reading and SDK properties. Two of these types,
 * HandleGatewayInitializationResponse and TriggerInitializeListener, are the types built by the
 * 1_114 and 1_120 factories.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidInitializeBoldSDK
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Keeps only the registry and caches nothing, so each invoke works with whatever the registry
 * resolves at that moment.
 */
internal class ServiceProviderInitialize1_116(
    private val registry: ServicesRegistry
) : Function0<InitializeBoldSDK> {
    /**
     * Each call resolves all fifteen services from left to right and then constructs a new
     * initializer. A failing lookup or cast throws before the constructor runs, and no later
     * service is resolved.
     */
    override fun invoke(): InitializeBoldSDK = AndroidInitializeBoldSDK(
        registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        registry.resolveService(ServiceKey("", InitializeOMSDK::class)) as InitializeOMSDK,
        registry.resolveService(ServiceKey("", GetInitializationRequest::class)) as GetInitializationRequest,
        registry.resolveService(ServiceKey("init_req", GetRequestPolicy::class)) as GetRequestPolicy,
        registry.resolveService(ServiceKey("", ClearCache::class)) as ClearCache,
        registry.resolveService(ServiceKey("", HandleGatewayInitializationResponse::class)) as HandleGatewayInitializationResponse,
        registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
        registry.resolveService(ServiceKey("", EventObservers::class)) as EventObservers,
        registry.resolveService(ServiceKey("", TriggerInitializeListener::class)) as TriggerInitializeListener,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
        registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
        registry.resolveService(ServiceKey("", StorageManager::class)) as StorageManager,
        registry.resolveService(ServiceKey("", ConfigurationReader::class)) as ConfigurationReader,
        registry.resolveService(ServiceKey("", SDKPropertiesManager::class)) as SDKPropertiesManager
    )
}

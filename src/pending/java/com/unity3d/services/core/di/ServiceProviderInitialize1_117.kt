/*
 * Creates a LegacyShowUseCase from seven registry services: the "main_dispatcher" dispatcher, the
 * Show use case, the ad and session repositories, the diagnostic event sender, the operative event
 * API getter and the initialization-state getter.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize1_117(
    private val registry: ServicesRegistry
) : Function0<LegacyShowUseCase> {
    /**
     * The dispatcher comes from the "main_dispatcher" key, the same key the
     * TriggerInitializeListener factory uses. Each invoke resolves all seven services again and
     * constructs a new use case.
     */
    override fun invoke(): LegacyShowUseCase = LegacyShowUseCase(
        registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        registry.resolveService(ServiceKey("", Show::class)) as Show,
        registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
        registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
        registry.resolveService(ServiceKey("", GetOperativeEventApi::class)) as GetOperativeEventApi,
        registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
        registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
    )
}

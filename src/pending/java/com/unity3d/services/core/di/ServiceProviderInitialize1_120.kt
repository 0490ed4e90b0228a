/*
 * Creates a new TriggerInitializeListener on each call and passes it only the dispatcher
 * registered as "main_dispatcher".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.TriggerInitializeListener
import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize1_120(
    private val registry: ServicesRegistry
) : Function0<TriggerInitializeListener> {
    /**
     * The cast throws if that entry is not a CoroutineDispatcher.
     */
    override fun invoke(): TriggerInitializeListener = TriggerInitializeListener(
        registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
    )
}

/*
 * Builds an OperativeEventObserver from five registry services: the universal request payload
 * getter, the "default_dispatcher" dispatcher, the operative event repository, the universal
 * request data source and the background worker.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize1_130(
    private val registry: ServicesRegistry
) : Function0<OperativeEventObserver> {
    /**
     * Unlike the diagnostic observer's factory, it takes no batch request getter. Each invoke
     * resolves these services again and returns a new observer.
     */
    override fun invoke(): OperativeEventObserver = OperativeEventObserver(
        registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
        registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
        registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
        registry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker
    )
}

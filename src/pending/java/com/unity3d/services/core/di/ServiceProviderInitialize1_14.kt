/*
 * Obtains a DataStore from UnityAdsModule.gatewayDataStore and passes it the Android Context and
 * the "io_dispatcher" dispatcher from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize1_14(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<DataStore<*>> {
    /**
     * The element type is lost in DataStore<*>, so reading typed data from the result needs a cast
     * at the point of use.
     */
    override fun invoke(): DataStore<*> = moduleInstance.gatewayDataStore(
        registry.resolveService(ServiceKey("", Context::class)) as Context,
        registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
    )
}

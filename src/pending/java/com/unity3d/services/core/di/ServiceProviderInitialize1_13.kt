/*
 * Obtains a Job from UnityAdsModule.publicApiJob and gives it the diagnostic event repository
 * resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import kotlinx.coroutines.Job

/**
 * Holds the module whose method creates the Job and the registry that supplies its argument.
 */
internal class ServiceProviderInitialize1_13(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<Job> {
    override fun invoke(): Job = moduleInstance.publicApiJob(
        registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository
    )
}

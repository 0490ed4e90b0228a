/*
 * Each call resolves three services from the registry by key and type, then passes them to the
 * module to build a new show coroutine scope.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import pf.j0_2
import pf.m0_2
import pf.x1_2

internal class ShowCoroutineScopeFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> m0_2{
    /**
     * Each as cast throws ClassCastException if a resolved service has an unexpected type.
     */
    override fun invoke(): m0_2 =
        moduleInstance.showCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("sdk", j0_2::class)) as j0_2,
            registry.resolveService(ServiceKey("public_job", x1_2::class)) as x1_2)
}

/*
 * Supplies view-model creation extras: the producer's result when a producer exists and returns
 * non-null, otherwise the activity's default extras.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

internal class MainActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
}

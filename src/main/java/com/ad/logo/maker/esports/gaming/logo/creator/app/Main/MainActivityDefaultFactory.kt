/*
 * Returns the activity's default view-model factory each time it is invoked, so the activity is
 * only queried when a caller needs it.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

internal class MainActivityDefaultFactory(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}

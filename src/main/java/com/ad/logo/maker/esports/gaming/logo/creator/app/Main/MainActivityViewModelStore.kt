/*
 * Hands out the activity's view-model store each time it is invoked, putting off the lookup until
 * a caller needs it.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

internal class MainActivityViewModelStore(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}

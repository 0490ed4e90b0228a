/*
 * Asks the application's ad manager, when present, to load the second native ad, reporting through
 * PromptCallback, which acts only on success.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import android.app.Activity
import application.BaseApplication

internal class ConsentPrompt(private val activity: Activity, private val icons: FragmentIcons) {
    fun runSuspend() {
        (activity.application as BaseApplication).appContainer?.adManager?.loadSecondNativeAd(activity, PromptCallback(icons))
    }
}

/*
 * Asks the application's ad manager to load the first native ad, with outcomes going to a
 * ConsentCallback; if the container or manager is absent, nothing happens.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import androidx.fragment.app.FragmentActivity
import application.BaseApplication

internal class ConsentAdLoader(private val activity: FragmentActivity, private val icons: FragmentIcons) {
    fun runSuspend() {
        (activity.application as BaseApplication).appContainer?.adManager?.loadFirstNativeAd(activity, ConsentCallback(icons, activity))
    }
}

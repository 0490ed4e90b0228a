package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.app.Activity
import application.BaseApplication

/**
 * Counts app launches in the "app_launch_count" preference: the home screen calls [track] when it
 * is created, and only the first call of a process counts.
 */
object AppLaunchTracker {
    private var tracked = false

    @JvmStatic
    fun track(activity: Activity) {
        if (tracked) return
        val prefs = (activity.application as BaseApplication).appContainer?.prefsManager ?: return
        tracked = true
        prefs.setAppLaunchCount(prefs.getAppLaunchCount() + 1)
    }
}

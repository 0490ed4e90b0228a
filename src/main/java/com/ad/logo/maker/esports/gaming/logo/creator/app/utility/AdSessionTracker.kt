package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.os.SystemClock

/**
 * Counts the seconds since the last full-screen ad closed (or since the tracker was made).
 * AdManager shows an interstitial only once the count reaches DelayAfterInterAd.
 */
class AdSessionTracker {
    private var startTime = SystemClock.elapsedRealtime()

    /** Starts the count again from zero. */
    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun reset() {
        start()
    }

    fun getCount(): Long {
        return (SystemClock.elapsedRealtime() - startTime) / 1000
    }

    companion object {
        @JvmStatic
        val instance = AdSessionTracker()
    }
}

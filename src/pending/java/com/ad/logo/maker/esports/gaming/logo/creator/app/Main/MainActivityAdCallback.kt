package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import fontFamily.AdCallback

class MainActivityAdCallback(private val activity: MainActivity) : AdCallback {
    override fun onStatusChanged(success: Boolean) {
    }

    /**
     * Any consent result, including null, switches MainActivity's ads state on.
     */
    override fun onResult(isConsent: Boolean?) {
        activity.updateAdsState(true)
    }
}

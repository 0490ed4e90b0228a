/*
 * On onLoaded, for any consent value, tells the activity to update its ads state with true.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import fontFamily.AdCallback

class MainActivityAdCallback(private val activity: MainActivity) : AdCallback {
    override fun onResult(success: Boolean) {
    }

    override fun onLoaded(isConsent: Boolean?) {
        activity.updateAdsState(true)
    }
}

package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

/**
 * Marks an interstitial as ready, so later showAdThen calls display it.
 */
class AdLoadListener(private val activity: BuiltinTemplatesActivity) : fontFamily.AdCallback {
    override fun onAdClosed(closed: Boolean) {}

    override fun onAdReady(ready: Boolean?) {
        activity.adShown = true
    }
}

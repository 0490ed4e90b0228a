package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

/**
 * Marks an interstitial as ready, so later showAdThen calls display it.
 */
class AdLoadListener(private val activity: BuiltinTemplatesActivity) : fontFamily.AdCallback {
    override fun onResult(closed: Boolean) {}

    override fun onLoaded(ready: Boolean?) {
        activity.adShown = true
    }
}

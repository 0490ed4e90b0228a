package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

/**
 * Ignores native ad callbacks, because the ad only needs to load.
 */
class NoOpAdListener : fontFamily.AdCallback {
    override fun onAdClosed(closed: Boolean) {}

    override fun onAdReady(ready: Boolean?) {}
}

/*
 * Ad callback that ignores both result and load reports.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

class NoOpAdListener : fontFamily.AdCallback {
    override fun onResult(closed: Boolean) {}

    override fun onLoaded(ready: Boolean?) {}
}

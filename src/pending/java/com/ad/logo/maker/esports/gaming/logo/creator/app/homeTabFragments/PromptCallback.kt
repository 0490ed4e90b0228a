package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import fontFamily.AdCallback

internal class PromptCallback(private val icons: FragmentIcons) : AdCallback {
    override fun onAdStatus(b: Boolean) {}
    /**
     * Only a true result while added is passed on; false and null are dropped without a failure
     * call.
     */
    override fun onAdResult(b: Boolean?) {
        if (icons.isAdded && b == true) {
            icons.onAdSuccess()
        }
    }
}

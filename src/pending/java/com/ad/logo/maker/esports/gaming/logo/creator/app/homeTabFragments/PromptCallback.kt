/*
 * Calls the fragment's onAdSuccess only when the load result is true and the fragment is still
 * added.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import fontFamily.AdCallback

internal class PromptCallback(private val icons: FragmentIcons) : AdCallback {
    override fun onResult(b: Boolean) {}
    override fun onLoaded(b: Boolean?) {
        if (icons.isAdded && b == true) {
            icons.onAdSuccess()
        }
    }
}

/*
 * Shows the given layout when onLoaded reports true and sets it to GONE when false. onResult does
 * nothing, and a null flag throws.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.view.View
import android.widget.FrameLayout
import fontFamily.AdCallback

class MainActivityVisibilityCallback(private val layout: FrameLayout) :
    AdCallback {
    override fun onResult(success: Boolean) {
    }

    override fun onLoaded(isConsent: Boolean?) {
        if (isConsent!!) {
            layout.visibility = View.VISIBLE
        } else {
            layout.visibility = View.GONE
        }
    }
}

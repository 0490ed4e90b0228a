/*
 * Reacts to the first native ad load only while the fragment is added: a true result calls
 * onAdSuccess, and false or null calls onAdFailure with the activity.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import androidx.fragment.app.FragmentActivity
import fontFamily.AdCallback

internal class ConsentCallback(private val icons: FragmentIcons, private val activity: FragmentActivity) : AdCallback {
    override fun onResult(b: Boolean) {}
    override fun onLoaded(b: Boolean?) {
        if (icons.isAdded) {
            if (b == true) {
                icons.onAdSuccess()
            } else {
                icons.onAdFailure(activity)
            }
        }
    }
}

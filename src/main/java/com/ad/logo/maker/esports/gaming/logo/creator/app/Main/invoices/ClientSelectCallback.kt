package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import fontFamily.AdCallback

/** Sets the activity's adLoaded flag on onAdClosed */
class ClientSelectCallback(
    private val activity: InvoiceMainActivity
) : AdCallback {
    override fun onAdLoaded(p0: Boolean) {}

    /**
     * Sets the flag whenever the ad closes, whatever p0 holds.
     */
    override fun onAdClosed(p0: Boolean?) {
        activity.adLoaded = true
    }
}

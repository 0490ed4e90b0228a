package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import fontFamily.AdCallback

/** Keeps the activity's adLoaded flag on whether an interstitial is loaded */
class CompanySelectCallback(
    private val activity: InvoiceMainActivity
) : AdCallback {
    override fun onResult(p0: Boolean) {}

    /**
     * AdManager reports here whether an interstitial is loaded (null counts as not loaded).
     */
    override fun onLoaded(p0: Boolean?) {
        activity.adLoaded = p0 == true
    }
}

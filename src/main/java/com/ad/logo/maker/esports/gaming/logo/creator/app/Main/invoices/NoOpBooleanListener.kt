/*
 * An AdCallback that ignores both its result and its loaded state.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import fontFamily.AdCallback

/** No-op ad callback */
class NoOpBooleanListener : AdCallback {
    override fun onResult(p0: Boolean) {}
    override fun onLoaded(p0: Boolean?) {}
}

/*
 * Dismisses the activity's progress HUD first, then forwards the Boolean result to the wrapped
 * function.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import fontFamily.ResultCallback

/** Hide progress HUD and forward result */
class ProgressResultCallbackAlt(
    private val activity: InvoiceMainActivity,
    private val function: Function1<Boolean, Unit>
) : ResultCallback {
    override fun onResult(p0: Boolean?) {
        // Requires a non-null progressHud and a non-null result at call time; otherwise the !!
        // throws.
        activity.progressHud!!.dismiss()
        function.invoke(p0!!)
    }
}

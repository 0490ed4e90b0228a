/*
 * Closes the given dialog and then finishes the activity; the Boolean it receives is ignored, so
 * every result ends both.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import android.app.Dialog

/** Dismiss dialog and finish activity */
class DialogDismissFinishHandler(
    private val dialog: Dialog,
    private val activity: InvoiceMainActivity
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        dialog.dismiss()
        activity.finish()
    }
}

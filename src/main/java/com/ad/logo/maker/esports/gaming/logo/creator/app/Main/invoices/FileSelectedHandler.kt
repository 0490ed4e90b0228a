/*
 * Hands a File to the activity's share launcher wherever a File callback is expected.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import java.io.File

/** Share the PDF file */
class FileSelectedHandler(
    private val activity: InvoiceMainActivity
) : Function1<File, Unit> {
    override fun invoke(p1: File) {
        activity.launchSharePdf(p1)
    }
}

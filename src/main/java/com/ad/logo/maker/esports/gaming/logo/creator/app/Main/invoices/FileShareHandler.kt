/*
 * Passes a File to the activity's print method, with the activity itself as the context.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import java.io.File

/** Print the PDF file */
class FileShareHandler(
    private val activity: InvoiceMainActivity
) : Function1<File, Unit> {
    override fun invoke(p1: File) {
        activity.printPdf(activity, p1)
    }
}

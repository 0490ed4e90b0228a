package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import java.io.File

/** Run file action: view the PDF file */
class FileActionRunner(
    private val activity: InvoiceMainActivity,
    private val file: File
) : Function0<Unit> {
    /**
     * Opens the captured file for viewing.
     */
    override fun invoke() {
        activity.viewPdfFile(file)
    }
}

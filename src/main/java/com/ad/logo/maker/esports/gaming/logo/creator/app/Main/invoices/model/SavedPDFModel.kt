/*
 * Record for a saved PDF: its name, file and preview paths, creation date text, and id.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model

data class SavedPDFModel(
    var pdfName: String = "",
    var pdfPath: String = "",
    var previewPath: String = "",
    var creationDat: String = "",
    var id: Long = 0
)

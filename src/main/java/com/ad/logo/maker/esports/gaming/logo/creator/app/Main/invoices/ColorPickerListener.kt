/*
 * Stores the picker's chosen color on the activity as a hex string and prompts a preview;
 * cancelling changes nothing.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import yuku.ambilwarna.AmbilWarnaDialog

class ColorPickerListener(private val activity: InvoiceMainActivity) : AmbilWarnaDialog.OnAmbilWarnaListener {

    override fun onOk(ambilWarnaDialog: AmbilWarnaDialog, i: Int) {
        // Eight uppercase hex digits keep the alpha, so -65536 formats as #FFFF0000.
        val hexColor = String.format("#%08X", 0xFFFFFFFF.toInt() and i)
        activity.accentColor = hexColor
        activity.showToast("Preview Your invoice to check best color")
    }

    override fun onCancel(ambilWarnaDialog: AmbilWarnaDialog) {}
}

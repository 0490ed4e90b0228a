/*
 * Records a selected item in shared static state and clicks the card's cardView1.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceItem

/** Handle item selection callback */
class ItemSelectHandler(
    private val activity: InvoiceMainActivity
) : Function1<InvoiceItem, Unit> {
    override fun invoke(p1: InvoiceItem) {
        InvoiceMainActivity.isItemSetValue = true
        // performClick runs synchronously, so the click handler still sees the previous
        // invoiceItemValue.
        activity.binding.cardBinding.cardView1.performClick()
        InvoiceMainActivity.invoiceItemValue = p1
    }
}

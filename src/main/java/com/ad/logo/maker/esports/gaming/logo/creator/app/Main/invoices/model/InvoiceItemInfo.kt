/*
 * Has the same line-item fields as InvoiceItem but without invoiceId, so it is not tied to any
 * invoice.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model

data class InvoiceItemInfo(
    var id: Long = 0,
    var name: String = "",
    var description: String = "",
    var quantity: String = "",
    var discount: String = "",
    var price: String = "",
    var totalAmount: String = "",
)

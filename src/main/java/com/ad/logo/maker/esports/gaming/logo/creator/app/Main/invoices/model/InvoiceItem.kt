/*
 * One invoice line item. Quantity, discount, price and total are stored as strings, and invoiceId
 * ties the item to an invoice.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model

data class InvoiceItem(
    var id: Long = 0,
    var name: String = "",
    var description: String = "",
    var quantity: String = "",
    var discount: String = "",
    var price: String = "",
    var totalAmount: String = "",
    var invoiceId: Long = 0
)

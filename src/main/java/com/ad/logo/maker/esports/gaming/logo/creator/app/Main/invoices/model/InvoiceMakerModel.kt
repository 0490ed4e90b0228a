/*
 * Holds a full invoice: business and client details, dates, currency, line items, a total string,
 * and an optional logo and signature as raw bytes.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model

import java.util.Arrays

data class InvoiceMakerModel(
    var modelId: Long = 0,
    var currency: String = "",
    var invoiceNumber: String = "",
    var createDate: String = "",
    var dueDate: String = "",
    var poNumber: String = "",
    var businessLogo: ByteArray? = null,
    var businessName: String = "",
    var businessEmail: String = "",
    var phone: String = "",
    var billingAddress: String = "",
    var businessWebsite: String = "",
    var clientName: String = "",
    var clientEmail: String = "",
    var clientPhone: String = "",
    var clientAddress: String = "",
    var clientShippingAddress: String = "",
    var signature: ByteArray? = null,
    var items: List<InvoiceItem> = mutableListOf(),
    var finalTotalAmount: String = "",
    var signatureDateStr: String = ""
) {
    // Equality and hash code depend only on the signature bytes.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class match means a subclass instance never equals an InvoiceMakerModel.
        if (other == null || InvoiceMakerModel::class.java != other.javaClass) return false
        other as InvoiceMakerModel
        // Arrays.equals compares contents and treats two null signatures as equal, so invoices
        // without signatures all compare equal whatever their other fields.
        if (!Arrays.equals(signature, other.signature)) return false
        return true
    }

    override fun hashCode(): Int {
        val signature = this.signature
        // A null signature hashes to 0, which stays consistent with equals treating two nulls as
        // equal.
        return if (signature != null) Arrays.hashCode(signature) else 0
    }
}

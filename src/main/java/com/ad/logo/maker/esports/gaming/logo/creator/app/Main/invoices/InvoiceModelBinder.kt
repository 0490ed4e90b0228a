/*
 * Copies a saved invoice model into the activity's fields and, when the activity is in update
 * mode, refreshes the preview card from those fields. A null model is only logged, leaving every
 * field unchanged. The card section reads the activity's fields rather than the model, so it must
 * run after the assignments above it.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import android.util.Log
import android.view.View
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceMakerModel
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BytesConverter
import com.google.gson.Gson

/** Copy InvoiceMakerModel data into the activity and, in update mode, into the UI */
class InvoiceModelBinder(
    private val activity: InvoiceMainActivity
) : Function1<InvoiceMakerModel?, Unit> {

    private fun bindModel(model: InvoiceMakerModel?) {
        // Gson serializes a null model as the text null, so this line is logged either way.
        Log.d("InvoiceMakerModel", "InvoiceMakerModel JSON: ${Gson().toJson(model)}")

        if (model != null) {
            activity.currencySymbol = model.currency
            activity.invoiceNumber = model.invoiceNumber
            activity.invoiceDate = model.createDate
            activity.dueDate = model.dueDate
            activity.orderNumber = model.poNumber

            // The logo is decoded only when present and non-empty. Otherwise the shared static
            // invoiceBitmapValue keeps whatever value it held before.
            model.businessLogo?.let {
                if (it.isNotEmpty()) {
                    InvoiceMainActivity.invoiceBitmapValue = BytesConverter().toBitmap(model.businessLogo)
                    Log.e("invoiceBitmap", "onCreate: ${InvoiceMainActivity.invoiceBitmapValue}")
                }
            }

            // The business's fields, under the names BusinessInfoFragment gives them.
            activity.clientName = model.businessName
            // The pairing is not by name: clientAddress takes businessEmail, clientEmail takes
            // phone, clientPhone takes billingAddress and clientTaxId takes businessWebsite.
            activity.clientAddress = model.businessEmail
            activity.clientEmail = model.phone
            activity.clientPhone = model.billingAddress
            activity.clientTaxId = model.businessWebsite

            // Likewise companyPhone takes clientEmail, companyEmail takes clientPhone and
            // companyWebsite takes the shipping address.
            activity.companyName = model.clientName
            activity.companyPhone = model.clientEmail
            activity.companyEmail = model.clientPhone
            activity.companyAddress = model.clientAddress
            activity.companyWebsite = model.clientShippingAddress
            // Unlike the logo, the signature is reassigned for every model, so an earlier
            // signature is replaced by whatever BytesConverter returns here.
            activity.signatureBitmap = BytesConverter().toBitmap(model.signature)
            activity.signatureDate = model.signatureDateStr

            // Outside update mode the card is left as it is, and the values only sit on the
            // activity.
            if (activity.updateMode) {
                val cardBinding = activity.binding.cardBinding
                activity.currencySymbol = model.currency
                // A decoded signature replaces the textView6 placeholder with the image; without
                // one, the placeholder shows and the image is hidden.
                if (activity.signatureBitmap != null) {
                    cardBinding.textView6.setVisibility(View.GONE)
                    cardBinding.imageView3.setVisibility(View.VISIBLE)
                    cardBinding.imageView3.setImageBitmap(activity.signatureBitmap)
                } else {
                    cardBinding.textView6.setVisibility(View.VISIBLE)
                    cardBinding.imageView3.visibility = View.GONE
                }

                // Empty names fall back to placeholder labels, while empty address rows are hidden
                // rather than left blank. The card's business rows are textView20/textView19 and
                // its client rows textView2/textView1, as the two form sections fill them.
                if (activity.companyName.isNotEmpty()) {
                    // This client row reads companyName, which holds the model's clientName.
                    cardBinding.textView2.setText(activity.companyName)
                } else {
                    cardBinding.textView2.setText("Add Client")
                }

                if (activity.companyAddress.isNotEmpty()) {
                    cardBinding.textView1.visibility = View.VISIBLE
                    cardBinding.textView1.setText(activity.companyAddress)
                } else {
                    cardBinding.textView1.visibility = View.GONE
                }

                if (activity.clientName.isNotEmpty()) {
                    cardBinding.textView20.setText(activity.clientName)
                } else {
                    cardBinding.textView20.setText("Company Name")
                }

                // The business address row reads clientPhone, which holds the model's
                // billingAddress, so an empty billing address hides textView19.
                if (activity.clientPhone.isNotEmpty()) {
                    cardBinding.textView19.visibility = View.VISIBLE
                    cardBinding.textView19.setText(activity.clientPhone)
                } else {
                    cardBinding.textView19.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Delegates to bindModel, which accepts a null model.
     */
    override fun invoke(p1: InvoiceMakerModel?) {
        bindModel(p1)
    }
}

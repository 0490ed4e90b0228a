package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

/** Save invoice as draft, keeping the default for the first argument */
class SaveDraftHandler(
    private val activity: InvoiceMainActivity
) : Function1<Boolean, Unit> {
    /**
     * p1 is ignored. Only the callback is passed, so saveInvoice keeps its default first argument.
     */
    override fun invoke(p1: Boolean) {
        activity.saveInvoice(callback = SaveDraftSuccessHandler(activity))
    }
}

package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

/** Show success toast after saving as draft */
class SaveDraftSuccessHandler(
    private val activity: InvoiceMainActivity
) : Function1<Boolean, Unit> {
    /**
     * Runs whatever the Boolean is: the toast is shown, then the activity always finishes.
     */
    override fun invoke(p1: Boolean) {
        activity.showToast("Invoice Save as drafts successfully")
        activity.finish()
    }
}

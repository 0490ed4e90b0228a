/*
 * Restarts the app at MainActivity and finishes this activity; the Boolean is ignored.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import android.content.Intent
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity

/** Navigate to MainActivity and finish */
class NavigateToMainHandler(
    private val activity: InvoiceMainActivity
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        val intent = Intent(activity.applicationContext, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes every activity in the task before MainActivity starts,
        // so Back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}

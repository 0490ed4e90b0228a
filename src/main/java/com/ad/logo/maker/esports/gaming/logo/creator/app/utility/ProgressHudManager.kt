package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.app.Activity
import com.kaopiz.kprogresshud.KProgressHUD

object ProgressHudManager {
    lateinit var hud: KProgressHUD

    public fun show(activity: Activity?, string: String) {
        try {
            // Keeps the current hud when it exists and is showing, and the new string is then
            // ignored.
            if (::hud.isInitialized && hud.isShowing()) return
            hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(string)
                .setCancellable(false)
                .setDimAmount(0.5f)
            hud.show()
        } catch (e: Exception) {
            // On failure, the previous hud is dismissed if it is showing, and both exceptions are
            // only printed.
            try {
                if (::hud.isInitialized && hud.isShowing()) {
                    hud.dismiss()
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
            e.printStackTrace()
        }
    }


    fun dismissHud() {
        try {
            if (::hud.isInitialized && hud.isShowing()) {
                hud.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.app.Activity
import com.kaopiz.kprogresshud.KProgressHUD

object ProgressHudManager {
    lateinit var hud: KProgressHUD

    public fun show(activity: Activity?, string: String) {
        try {
            // Keeps the current hud when it exists and j() is true, and the new string is then
            // ignored.
            if (::hud.isInitialized && hud.j()) return
            hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .m(string)
                .k(false)
                .setDimAmount(0.5f)
            hud.o()
        } catch (e: Exception) {
            // On failure, the previous hud gets i() if j() holds, and both exceptions are only
            // printed.
            try {
                if (::hud.isInitialized && hud.j()) {
                    hud.i()
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
            e.printStackTrace()
        }
    }


    fun dismissHud() {
        try {
            if (::hud.isInitialized && hud.j()) {
                hud.i()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

/**
 * Hides the loading HUD before passing the ad result to afterShow.
 */
class InterstitialResultHandler(private val activity: BuiltinTemplatesActivity, private val afterShow: (Boolean) -> Unit) : fontFamily.ResultCallback {
    override fun onResult(shown: Boolean?) {
        activity.progressHud!!.dismiss()
        afterShow(shown == true)
    }
}

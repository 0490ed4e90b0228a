package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import fontFamily.ResultCallback

class MainActivityResultCallback(
    private val activity: MainActivity,
    private val function: (Boolean) -> Unit
) : ResultCallback {
    override fun onResult(isLoaded: Boolean?) {
        // Dismisses the progress HUD first, then passes isLoaded on. A null isLoaded throws.
        val pDialog = activity.progressHud!!
        pDialog.dismiss()
        function(isLoaded!!)
    }
}

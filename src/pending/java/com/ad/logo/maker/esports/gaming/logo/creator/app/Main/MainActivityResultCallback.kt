package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import fontFamily.ResultCallback

class MainActivityResultCallback(
    private val activity: MainActivity,
    private val function: (Boolean) -> Unit
) : ResultCallback {
    override fun onComplete(isLoaded: Boolean?) {
        // Runs progressHud's i() first, then passes isLoaded on. A null isLoaded throws.
        val pDialog = activity.progressHud!!
        pDialog.i()
        function(isLoaded!!)
    }
}

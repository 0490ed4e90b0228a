package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import fontFamily.ResultCallback

internal class ProgressDismissCallback(
    private val icons: FragmentIcons,
    private val function: (Boolean) -> Unit
) : ResultCallback {
    override fun onResult(b: Boolean?) {
        icons.progressDialog!!.dismiss()
        // A null result throws here, after the progress call has run.
        function.invoke(b!!)
    }
}

package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

internal class ShowProgress(private val icons: FragmentIcons) {
    fun runSuspend() {
        try {
            // Any exception here is printed and swallowed.
            if (!icons.isDetached) {
                icons.progressDialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

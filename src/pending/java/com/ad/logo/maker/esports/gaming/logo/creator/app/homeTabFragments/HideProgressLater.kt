/*
 * Hands the built list to the fragment's adapter, then dismisses the progress dialog on the main
 * thread after a 1.2 second delay.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Ref

internal class HideProgressLater(private val icons: FragmentIcons, private val items: Ref.ObjectRef<ArrayList<Any?>?>) {
    fun runSuspend() {
        icons.getAdapter().updateList(items.element)
        Handler(Looper.getMainLooper()).postDelayed({ dismissHud(icons) }, 1200L)
    }

    /**
     * Skips dismissal once the fragment is detached, and prints rather than throws any exception
     * raised while dismissing.
     */
    private fun dismissHud(icons: FragmentIcons) {
        try {
            if (!icons.isDetached) {
                icons.progressDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Builds a display list from the fragment's items, placing a cached native ad before every fourth
 * item, with the progress dialog shown while the list is built. The list is stored in a shared Ref
 * so the later main-thread step reads the same object. If an exception stops the loop, the partial
 * list is still handed to HideProgressLater, which updates the adapter and hides the dialog.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import android.util.Log
import application.BaseApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NativeAdListBuilder(
    private val items: Ref.ObjectRef<ArrayList<Any?>?>,
    private val icons: FragmentIcons,
    private val valueA: Int,
    private val valueB: Int
) {
    fun runSuspend() {
        CoroutineScope(Dispatchers.Main).launch { ShowProgress(icons).runSuspend() }
        try {
            items.element = ArrayList()
            for (i in 0 until icons.itemList.size) {
                // Ads go before positions 4, 8, 12 and so on: with 9 items and an ad cached, the
                // result is items 0–3, ad, items 4–7, ad, item 8.
                if (i % 4 == 0 && i != 0) {
                    Log.e("CheckADToggleValue", "setNativeAdsInList: ${if (i % 2 == 0) valueA else valueB}")
                    // Uses the first native ad when it exists, falls back to the second, and
                    // inserts nothing if neither is cached.
                    if ((icons.requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst() != null) {
                        items.element!!.add((icons.requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()!!)
                    } else {
                        if ((icons.requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond() != null) {
                            items.element!!.add((icons.requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond()!!)
                        }
                    }
                    items.element!!.add(icons.itemList[i])
                } else {
                    items.element!!.add(icons.itemList[i])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even after a caught exception, so the adapter update and dialog dismissal still
        // happen.
        CoroutineScope(Dispatchers.Main).launch { HideProgressLater(icons, items).runSuspend() }
    }
}

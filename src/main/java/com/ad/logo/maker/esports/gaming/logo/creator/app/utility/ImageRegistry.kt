/*
 * Holds three shared lists of image names, but only pngFiles is filled here. The filling runs in a
 * coroutine on the IO dispatcher, so loadImages returns before any name is added. Pro users get
 * nothing added.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.app.Activity
import application.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ImageRegistry {

    val thumbnails = ArrayList<String>()
    val gallery = ArrayList<String>()
    val pngFiles = ArrayList<String>()

    fun loadImages(context: Activity) {
        CoroutineScope(Dispatchers.IO).launch {
            val isPro = (context.application as BaseApplication).appContainer?.prefsManager?.isProUser!!
            // Non-pro users get the sample images 4.png, 8.png, ... 76.png
            if (!isPro) {
                // Each call appends 19 more names, and nothing clears the list first.
                for (i in 2..76) {
                    if (i % 4 == 0) {
                        pngFiles.add("$i.png")
                    }
                }
            }

        }
    }

}

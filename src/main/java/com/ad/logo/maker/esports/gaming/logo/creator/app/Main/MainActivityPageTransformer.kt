/*
 * Squeezes each page vertically by its distance from centre: position 0 gives scaleY 1, ±1 gives
 * 0.85, and ±2 gives 0.7.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

internal class MainActivityPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = 0.85f + 0.15f * (1 - abs(position))
        page.scaleY = scale
    }
}

package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps

import android.view.View

import androidx.viewpager2.widget.ViewPager2

/**
 * Scales pages vertically only; width is left untouched.
 */
class ZoomOutPageTransformer : ViewPager2.PageTransformer {
    private val MIN_SCALE = 0.85f

    /**
     * Linear in |position|: 0 gives 1.0, ±0.5 gives 0.925 and ±1 gives 0.85. Beyond ±1 it keeps
     * shrinking, so ±2 gives 0.7.
     */
    override fun transformPage(view: View, position: Float) {
        // Y axis is scaled from MIN_SCALE at the edges up to full size at the center
        view.scaleY = (1.0f - Math.abs(position)) * 0.15f + MIN_SCALE
    }


}

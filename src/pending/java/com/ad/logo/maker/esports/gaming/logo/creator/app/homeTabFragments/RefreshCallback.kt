package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import fontFamily.AdCallback

internal class RefreshCallback(private val icons: FragmentIcons) : AdCallback {
    override fun onAdStatus(b: Boolean) {}
    override fun onAdResult(b: Boolean?) {
        // Any result, including false or null, sets loading to true.
        icons.setLoading(true)
    }
}

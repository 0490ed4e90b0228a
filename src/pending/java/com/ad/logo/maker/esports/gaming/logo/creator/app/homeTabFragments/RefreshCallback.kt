package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import fontFamily.AdCallback

internal class RefreshCallback(private val icons: FragmentIcons) : AdCallback {
    override fun onResult(b: Boolean) {}
    override fun onLoaded(b: Boolean?) {
        // Any result, including false or null, sets loading to true.
        icons.setLoading(true)
    }
}

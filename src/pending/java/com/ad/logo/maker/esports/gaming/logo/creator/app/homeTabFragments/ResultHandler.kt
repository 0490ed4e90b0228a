/*
 * Applies a returned Item's type and value to the fragment; any other result, including null, is
 * ignored.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments.FragmentIcons
import model.Item

internal class ResultHandler(private val result: Any?, private val icons: FragmentIcons) {
    fun runSuspend() {
        if (result is Item) {
            icons.applyResult(result.type, result.value)
        }
    }
}

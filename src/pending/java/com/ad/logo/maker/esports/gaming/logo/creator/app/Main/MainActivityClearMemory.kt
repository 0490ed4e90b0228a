package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import com.bumptech.glide.Glide

/**
 * Declared as an extension so the activity itself is passed to Glide.get.
 */
internal fun MainActivity.clearMemory() {
    Glide.get(this).clearMemory()
}

package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import com.bumptech.glide.b_2

/**
 * Same lookup as clearMemory, but this calls c() instead of b().
 */
internal fun MainActivity.clearDiskCache() {
    b_2.d(this).c()
}

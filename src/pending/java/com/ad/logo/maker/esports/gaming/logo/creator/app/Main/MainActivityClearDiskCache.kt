package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import com.bumptech.glide.Glide

/**
 * Same lookup as clearMemory, but this clears the disk cache instead of the memory cache.
 */
internal fun MainActivity.clearDiskCache() {
    Glide.get(this).clearDiskCache()
}

package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import com.bumptech.glide.b_2

/**
 * Declared as an extension so the activity itself is passed to b_2.d.
 */
internal fun MainActivity.clearMemory() {
    b_2.d(this).b()
}

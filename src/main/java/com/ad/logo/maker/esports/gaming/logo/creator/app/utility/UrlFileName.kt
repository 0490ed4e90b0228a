package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

/**
 * The file name at the end of a path or URL: the text after the last '/' (or after an earlier '?'
 * or '#'), or null when there is no '/'. "file:///android_asset/Stamps/4.png" gives "4.png".
 */
fun String.urlFileName(): String? {
    val hashIndex = this.indexOf('#')
    var queryIndex = this.indexOf('?')
    val slash = this.lastIndexOf('/')
    if (queryIndex < 0 || queryIndex >= slash) {
        queryIndex = slash
    }
    val cutAt = if (hashIndex < 0 || hashIndex >= queryIndex) {
        queryIndex
    } else {
        hashIndex
    }
    return if (cutAt < 0) {
        null
    } else {
        this.substring(cutAt + 1)
    }
}

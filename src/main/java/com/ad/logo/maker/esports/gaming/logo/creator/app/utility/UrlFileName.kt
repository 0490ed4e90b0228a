package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

/**
 * Returns the text after the earliest '/', '?' or '#', or null when there is no '/'. "a?b/c" gives
 * "b/c".
 */
fun String.urlFileName(): String? {
    val hashIndex = this.indexOf('#')
    var queryIndex = this.indexOf('?')
    val slash = this.indexOf('/')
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

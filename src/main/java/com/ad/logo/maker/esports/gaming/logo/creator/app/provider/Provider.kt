/*
 * Subclasses the AndroidX FileProvider unchanged, adding no methods or state of its own.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.provider

import androidx.core.content.FileProvider

class Provider : FileProvider()

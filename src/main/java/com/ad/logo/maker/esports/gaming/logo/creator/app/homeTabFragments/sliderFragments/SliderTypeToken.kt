/*
 * Gives Gson a TypeToken subclass whose captured type argument is Any.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments.sliderFragments

import com.google.gson.reflect.TypeToken

internal class SliderTypeToken : TypeToken<Any>()

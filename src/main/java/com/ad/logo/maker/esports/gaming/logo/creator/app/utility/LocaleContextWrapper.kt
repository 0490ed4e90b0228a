package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/** Gives a screen the language that the user chose (its code), or the device's when none is given. */
class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        @JvmStatic
        fun wrap(context: Context, language: String?): ContextWrapper {
            if (language.isNullOrEmpty()) return LocaleContextWrapper(context)
            val locale = Locale(language)
            Locale.setDefault(locale)
            val config = Configuration(context.resources.configuration)
            config.setLocales(LocaleListUtils.toLocaleList(arrayOf(locale)))
            config.setLayoutDirection(locale)
            return LocaleContextWrapper(context.createConfigurationContext(config))
        }
    }
}

/*
 * Wraps an array of locales in a LocaleList.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListUtils {
    public static LocaleList toLocaleList(Locale[] defaultLocales) {
        return new LocaleList(defaultLocales);
    }
}

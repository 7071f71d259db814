/*
 * Reads the default locale on every call, joined as Locale.toString does.
 */
package com.jalvetra.infohub.main.utils;

import java.util.Locale;

/**
 * The device's language, such as "en_US".
 */
public class LanguageUtils {

    public String getLocale() {
        return Locale.getDefault().toString();
    }
}

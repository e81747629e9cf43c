/*
 * Picks the app's working language from the device locale's language code, which is compared
 * against SupportedLanguagesImpl. A German device, for example, gets "en". The top-level instance
 * is shared by callers.
 */
package com.braririo.app.commons

import com.braririo.app.commons.language_utils.SupportedLanguagesImpl
import java.util.Locale

class LanguageUtils(private val supportedLanguages: SupportedLanguagesImpl) {

    /**
     * The device's language when the app serves it, else the default language. Read again on
     * each access.
     */
    val currentLanguage: String
        get() = Locale.getDefault().language.takeIf { it in supportedLanguages.supportedLanguages }
            ?: supportedLanguages.defaultLanguage
}

val languageUtils = LanguageUtils(SupportedLanguagesImpl())

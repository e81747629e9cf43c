/*
 * The language codes are lowercase, like Locale.language, so they can be compared directly.
 */
package com.braririo.app.commons.language_utils

/**
 * The languages the app serves. English is the default, the one CityTextsImpl falls back to.
 */
class SupportedLanguagesImpl {

    val supportedLanguages: List<String> = listOf("es", "en", "fr", "it", "pt")

    val defaultLanguage: String = "en"
}

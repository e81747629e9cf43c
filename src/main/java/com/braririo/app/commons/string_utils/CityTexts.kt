/*
 * Gives a city's name and guide URLs for a language code. Implementers supply the three
 * per-language lookups. The default getters apply them to the current language or the default
 * supported language, or return the fixed search slugs.
 */
package com.braririo.app.commons.string_utils

import com.braririo.app.commons.languageUtils
import com.braririo.app.commons.language_utils.SupportedLanguagesImpl

interface CityTexts {
    fun getCityName(language: String) : String

    val defaultCityNameSearch : String
        get() = Texts.Default.CITY_NAME_SEARCH

    val defaultCountryNameSearch : String
        get() = Texts.Default.COUNTRY_NAME_SEARCH

    fun getUrlCity(language: String) : String

    fun getUrlActivities(language: String) : String

    /**
     * This is computed on each read, so it follows changes to languageUtils.currentLanguage.
     */
    val currentCityName : String
        get() = getCityName(languageUtils.currentLanguage)

    val defaultUrlActivities : String
        get() = getUrlActivities(SupportedLanguagesImpl().defaultLanguage)

    val currentUrlActivities : String
        get() = getUrlActivities(languageUtils.currentLanguage)

    val currentUrlCity : String
        get() = getUrlCity(languageUtils.currentLanguage)

}

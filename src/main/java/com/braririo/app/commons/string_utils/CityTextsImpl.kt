/*
 * Maps a language code to the matching Texts group, ignoring case. Any unlisted code gets English.
 * A code with a region suffix, such as "es_ES", does not match and so also gets English.
 */
package com.braririo.app.commons.string_utils

class CityTextsImpl : CityTexts {

    override fun getCityName(language: String): String =
        when (language.toLowerCase()) {
            "es" -> Texts.ES.CITY_NAME
            "it" -> Texts.IT.CITY_NAME
            "fr" -> Texts.FR.CITY_NAME
            "pt" -> Texts.PT.CITY_NAME
            else -> Texts.EN.CITY_NAME
        }

    override fun getUrlCity(language: String): String =
        when (language.toLowerCase()) {
            "es" -> Texts.ES.GUIDE_URL
            "it" -> Texts.IT.GUIDE_URL
            "fr" -> Texts.FR.GUIDE_URL
            "pt" -> Texts.PT.GUIDE_URL
            else -> Texts.EN.GUIDE_URL
        }

    // Activities URL ends with the city name in the same language
    override fun getUrlActivities(language: String): String =
        when (language.toLowerCase()) {
            "es" -> "${Texts.ES.ACTIVITIES_URL}/${Texts.ES.CITY_NAME}"
            "it" -> "${Texts.IT.ACTIVITIES_URL}/${Texts.IT.CITY_NAME}"
            "fr" -> "${Texts.FR.ACTIVITIES_URL}/${Texts.FR.CITY_NAME}"
            "pt" -> "${Texts.PT.ACTIVITIES_URL}/${Texts.PT.CITY_NAME}"
            else -> "${Texts.EN.ACTIVITIES_URL}/${Texts.EN.CITY_NAME}"
        }
}

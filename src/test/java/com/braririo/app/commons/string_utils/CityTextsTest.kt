/*
 * Checks the CityTextsImpl texts. The current values follow the JVM default locale on every read.
 * The default values ignore that locale. The get lookups take an explicit language code.
 */
package com.braririo.app.commons.string_utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class CityTextsTest {

    /**
     * The locale is captured when each test instance is built and restored after each test.
     * Because the default is JVM-wide, a changed locale would otherwise leak into later tests.
     */
    private val saved = Locale.getDefault()
    private val texts: CityTexts = CityTextsImpl()

    @After
    fun restoreLocale() = Locale.setDefault(saved)

    @Test
    fun currentTextsFollowTheDeviceLanguage() {
        Locale.setDefault(Locale.FRANCE)
        assertEquals("prague", texts.currentCityName)
        assertEquals("https://www.guide-fr.example", texts.currentUrlCity)
        assertEquals("https://www.guide-fr.example/activites/prague", texts.currentUrlActivities)

        // Only the language part counts: pt_BR selects Portuguese, and the country is ignored.
        Locale.setDefault(Locale("pt", "BR"))
        assertEquals("praga", texts.currentCityName)
        assertEquals("https://www.guide-pt.example/atividades/praga", texts.currentUrlActivities)

        // An unserved language gives the default one, English.
        Locale.setDefault(Locale.GERMANY)
        assertEquals("prague", texts.currentCityName)
        assertEquals("https://www.guide-en.example", texts.currentUrlCity)
    }

    @Test
    fun defaultTextsIgnoreTheCurrentLanguage() {
        // Italian is set here only to show that the default values still use the English site.
        Locale.setDefault(Locale.ITALY)
        assertEquals("https://www.guide-en.example/activities/prague", texts.defaultUrlActivities)
        assertEquals("praga", texts.defaultCityNameSearch)
        assertEquals("republica-checa", texts.defaultCountryNameSearch)
    }

    @Test
    fun codesMatchWhateverTheirCaseAndUnknownOnesGiveEnglish() {
        assertEquals("https://www.guide-fr.example", texts.getUrlCity("FR"))
        assertEquals("https://www.guide-it.example/attivita/praga", texts.getUrlActivities("It"))
        assertEquals("prague", texts.getCityName(""))
    }
}

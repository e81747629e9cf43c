/*
 * Holds the per-language constants that CityTextsImpl reads. They are grouped in nested interfaces
 * whose companion objects expose compile-time constants as Texts.ES.CITY_NAME and so on. Every
 * language group has the same three keys. Default holds the search slugs used by the default
 * getters in CityTexts.
 */
package com.braririo.app.commons.string_utils

interface Texts {

    interface ES {
        companion object {
            /**
             * ACTIVITIES_URL has no trailing slash. getUrlActivities adds "/" before the city
             * name, so a trailing slash here would double it.
             */
            const val ACTIVITIES_URL = "https://www.guide-es.example/actividades"
            const val CITY_NAME = "praga"
            const val GUIDE_URL = "https://www.guide-es.example"
        }
    }

    /**
     * EN also serves every language code that CityTextsImpl does not list.
     */
    interface EN {
        companion object {
            const val ACTIVITIES_URL = "https://www.guide-en.example/activities"
            const val CITY_NAME = "prague"
            const val GUIDE_URL = "https://www.guide-en.example"
        }
    }

    interface FR {
        companion object {
            const val ACTIVITIES_URL = "https://www.guide-fr.example/activites"
            const val CITY_NAME = "prague"
            const val GUIDE_URL = "https://www.guide-fr.example"
        }
    }

    interface IT {
        companion object {
            const val ACTIVITIES_URL = "https://www.guide-it.example/attivita"
            const val CITY_NAME = "praga"
            const val GUIDE_URL = "https://www.guide-it.example"
        }
    }

    interface PT {
        companion object {
            const val ACTIVITIES_URL = "https://www.guide-pt.example/atividades"
            const val CITY_NAME = "praga"
            const val GUIDE_URL = "https://www.guide-pt.example"
        }
    }

    /**
     * Returned whatever the current language is.
     */
    interface Default {
        companion object {
            const val CITY_NAME_SEARCH = "praga"
            const val COUNTRY_NAME_SEARCH = "republica-checa"
        }
    }

}

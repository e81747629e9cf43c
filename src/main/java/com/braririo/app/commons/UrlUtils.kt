/*
 * Resolves the API base URL. A JVM system property can override the build's address at run time,
 * which is how the tests point the API at a local server.
 */
package com.braririo.app.commons

import com.braririo.app.BuildConfig

class UrlUtils {

    /**
     * The API's base URL: the system property API_URL_PROPERTY when it is set, else the
     * build's backend address. Read again on each call.
     */
    fun getApiUrl(): String = System.getProperty(API_URL_PROPERTY) ?: BuildConfig.URL_CDN

    companion object {
        const val API_URL_PROPERTY = "braririo.api.url"
    }
}

val urlUtils = UrlUtils()

// Stand-in for the maker's old core library (not served): builds API services with Retrofit.
package com.braririo.old_core.app.data.api.impl

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Every request of a service it builds carries the user agent, the device user id and the app's
 * package name; each call names its device user id. Nothing tells what the first argument turns
 * on, so nothing is built on it.
 */
open class CoreApiManagerImpl(
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
    private val userAgent: String,
    @Suppress("UNUSED_PARAMETER") deviceUserId: String,
    private val appPackageName: String
) {

    /** Each service's client derives from this one, so all share its connections and threads. */
    private val baseClient = OkHttpClient()

    fun <Q> getInstance(service: Class<Q>, url: String, deviceUserId: String): Q {
        val client = baseClient.newBuilder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("User-Agent", userAgent)
                        .header(HEADER_DEVICE_USER_ID, deviceUserId)
                        .header(HEADER_APP_PACKAGE, appPackageName)
                        .build()
                )
            }
            .build()
        return Retrofit.Builder().baseUrl(url).client(client).build().create(service)
    }

    companion object {
        const val HEADER_DEVICE_USER_ID = "X-Device-User-Id"
        const val HEADER_APP_PACKAGE = "X-App-Package"
    }
}

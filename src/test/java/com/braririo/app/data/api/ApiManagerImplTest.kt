/*
 * Runs ApiManagerImpl against a MockWebServer. A system property points the API URL at the server,
 * a one-method Retrofit service makes a call, and the recorded request is checked for its path and
 * the app's headers.
 */
package com.braririo.app.data.api

import com.braririo.app.BuildConfig
import com.braririo.app.commons.UrlUtils
import com.braririo.app.commons.urlUtils
import com.braririo.old_core.app.data.api.impl.CoreApiManagerImpl
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import retrofit2.Call
import retrofit2.http.GET

class ApiManagerImplTest {

    /**
     * A minimal service, so the test needs no real endpoint. The relative path "ping" resolves
     * against the base URL.
     */
    interface PingService {
        @GET("ping")
        fun ping(): Call<ResponseBody>
    }

    private val server = MockWebServer()

    @After
    fun stop() {
        // JVM properties are process-wide, so the override is cleared. This lets
        // apiUrlIsTheBuildsBackendUnlessSet see BuildConfig.URL_CDN whatever order the tests run
        // in.
        System.clearProperty(UrlUtils.API_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun servicesReachTheApiUrlWithTheAppsHeaders() {
        server.enqueue(MockResponse().setBody("pong"))
        // The trailing slash matters. Retrofit requires a base URL that ends in "/", and with it
        // "ping" resolves to /api/ping, as asserted below.
        System.setProperty(UrlUtils.API_URL_PROPERTY, server.url("/api/").toString())
        val manager = ApiManagerImpl("device-42", BuildConfig.APPLICATION_ID)

        assertEquals("pong", manager.getInstance<PingService>().ping().execute().body()!!.string())
        // takeRequest blocks until the server has recorded the request, which has already happened
        // because execute() was synchronous.
        val request = server.takeRequest()
        assertEquals("/api/ping", request.path)
        assertEquals(BuildConfig.USER_AGENT, request.getHeader("User-Agent"))
        assertEquals("device-42", request.getHeader(CoreApiManagerImpl.HEADER_DEVICE_USER_ID))
        assertEquals(BuildConfig.APPLICATION_ID, request.getHeader(CoreApiManagerImpl.HEADER_APP_PACKAGE))
        assertNotNull(manager.getApiEndPoint())
    }

    @Test
    fun apiUrlIsTheBuildsBackendUnlessSet() {
        assertEquals(BuildConfig.URL_CDN, urlUtils.getApiUrl())
    }
}

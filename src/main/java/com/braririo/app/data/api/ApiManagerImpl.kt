package com.braririo.app.data.api

import com.braririo.app.commons.urlUtils
import com.braririo.old_core.app.data.api.CoreApiApp
import com.braririo.old_core.app.data.api.impl.CoreApiManagerImpl

//TODO: remove old core
@Deprecated(message = "Remove")
class ApiManagerImpl(val deviceUserId: String, val appPackageName: String) : CoreApiManagerImpl(
    false,
    "braririo-android-app/5.4.7-build.1407/com.braririo.praga",
    deviceUserId,
    appPackageName
) {


    /**
     * Reified Q lets callers write getInstance<Service>(). The API URL is read again on each call.
     */
    inline fun <reified Q> getInstance(): Q = getInstance(
        Q::class.java,
        urlUtils.getApiUrl(),
        deviceUserId = deviceUserId
    )

    /**
     * Same as getInstance<CoreApiApp>().
     */
    fun getApiEndPoint(): CoreApiApp = getInstance(
            CoreApiApp::class.java,
            urlUtils.getApiUrl(),
            deviceUserId = deviceUserId
        )
}

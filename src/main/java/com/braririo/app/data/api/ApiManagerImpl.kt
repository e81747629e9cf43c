/*
 * Builds API client instances on top of CoreApiManagerImpl. It passes false, the build's user
 * agent, the device user id and the package name to the base. Each instance targets
 * urlUtils.getApiUrl().
 */
package com.braririo.app.data.api

import com.braririo.app.BuildConfig
import com.braririo.app.commons.urlUtils
import com.braririo.old_core.app.data.api.CoreApiApp
import com.braririo.old_core.app.data.api.impl.CoreApiManagerImpl

//TODO: remove old core
@Deprecated(message = "Remove")
class ApiManagerImpl(val deviceUserId: String, val appPackageName: String) : CoreApiManagerImpl(
    false,
    BuildConfig.USER_AGENT,
    deviceUserId,
    appPackageName
) {


    /**
     * The reified type lets callers write getInstance<Service>() without a Class argument.
     */
    inline fun <reified Q> getInstance(): Q = getInstance(
        Q::class.java,
        urlUtils.getApiUrl(),
        deviceUserId = deviceUserId
    )

    fun getApiEndPoint(): CoreApiApp = getInstance(
            CoreApiApp::class.java,
            urlUtils.getApiUrl(),
            deviceUserId = deviceUserId
        )
}

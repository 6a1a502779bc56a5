/*
 * Refreshes the returning-user remote config and reads it back. refreshReturningUserConfig asks
 * the cached ConfigApi service for the "returning_user_config" key and passes the response's
 * appConfig to saveFirstItem. getReturningUserValue reads a value through CoroutineHelper's
 * getReturningUserConfig.
 */
package com.obvivio.basic.delegates.returning_user

import app.config.remote.ConfigApi
import app.config.remote.saveFirstItem
import com.obvivio.base.utils.ApiWrapperHolder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.rest.models.ConfigKeys
import delegate.ReturningUserDelegate
import app.res2.CoroutineHelper

class ReturningUserDelegateImpl : ReturningUserDelegate {

    override suspend fun refreshReturningUserConfig() {
        // Any Throwable is logged rather than rethrown, including the NullPointerException from !!
        // when no service is cached.
        try {
            val configApi = ApiWrapperHolder.getCachedService(ConfigApi::class.java)
            saveFirstItem(configApi!!.fetchAppConfigs(ConfigKeys(listOf("returning_user_config")))?.appConfig)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    override fun getReturningUserValue(): String? {
        // Returns null when the config or its item is absent.
        return CoroutineHelper().getReturningUserConfig()?.item?.value
    }
}

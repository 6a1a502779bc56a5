/*
 * Builds user sync requests and fills in the device and install identifiers, so callers supply
 * only the force flag or the payload. The Retrofit service is created from the authorized adapter
 * on first use.
 */
package valtaria

import com.obvivio.base.BaseApplication as AppComponentHolder
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseUtils
import app.fasting.SyncPayload

class UserSyncRepository {
    private val api by lazy { createApi() }

    @JvmName("apiOf")
    private fun getApi(): UserSyncApi = api

    private fun createApi(): UserSyncApi {
        val retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
        return retrofit.create(UserSyncApi::class.java)
    }

    /**
     * Asks for both the plans and custom logs tables. A null device id is sent as an empty string,
     * and no request goes out until the returned Single is subscribed.
     */
    fun syncUserData(forceSync: Boolean?) = getApi().getUserData(
        tableNames = listOf("UserFastingPlans", "UserCustomFastingLogs"),
        deviceId = BaseUtils.getDeviceId() ?: "",
        installId = AppComponentHolder.getInstance().getProfile().installId,
        forceSync = forceSync
    )

    /**
     * Uploads to the custom logs table only, with the same identifiers as the GET.
     */
    suspend fun pushFastingLogs(ifLogPostBody: SyncPayload) = getApi().postUserData(
        tableNames = listOf("UserCustomFastingLogs"),
        deviceId = BaseUtils.getDeviceId() ?: "",
        installId = AppComponentHolder.getInstance().getProfile().installId,
        ifLogPostBody = ifLogPostBody,
    )
}

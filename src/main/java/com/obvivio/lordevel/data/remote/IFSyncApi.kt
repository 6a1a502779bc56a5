/*
 * Uploads custom fasting logs and requests fasting sync data through an authorized Retrofit
 * service, attaching the device id and install id to both calls. The upload suspends, while the
 * sync call returns a z_2 value directly.
 */
package com.obvivio.lordevel.data.remote

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import model.IFLogPostBody
import model.IFSyncEntry
import model.IFSyncResponse
import service.IFSyncApiService
import io.reactivex.z_2

class IFSyncApi {
    private val ifSyncApiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(IFSyncApiService::class.java)
    }

    suspend fun uploadLogs(ifLogPostBody: IFLogPostBody): IFSyncResponse {
        // A missing device id is sent as an empty string rather than null.
        val deviceId = BaseUtils.getDeviceId().orEmpty()
        val installId = BaseApplication.getInstance().resourceProvider.installId
        return ifSyncApiService.uploadLogs(listOf("UserCustomFastingLogs"), deviceId, installId, ifLogPostBody)
    }

    fun syncFastingData(force: Boolean?): z_2<IFSyncEntry> {
        val deviceId = BaseUtils.getDeviceId().orEmpty()
        val installId = BaseApplication.getInstance().resourceProvider.installId
        // Requests both the plan and the custom log collections, and passes force through
        // unchanged, null included.
        return ifSyncApiService.syncFastingData(
            listOf("UserFastingPlans", "UserCustomFastingLogs"), deviceId, installId, force
        )
    }
}

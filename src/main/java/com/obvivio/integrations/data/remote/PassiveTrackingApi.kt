/*
 * Wraps two Retrofit services created from the same StatusModels interface: one from the V2
 * authorized adapter, used only for posting passive data, and one from the V1 adapter for syncing
 * and fetching vitals. Both services are built lazily, so the first call to each one creates its
 * adapter.
 */
package com.obvivio.integrations.data.remote

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import io.reactivex.z_2
import retrofit2.Response
import sb0.PassiveDataResponse
import sb0.VitalsResponse
import healthconfig.VitalsSyncPostBody
import sb0.VitalsSyncResult
import tb0.FaDataGroup
import tb0.StatusModels

class PassiveTrackingApi {

    private val apiServiceV2: StatusModels by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(StatusModels::class.java)
    }
    private val apiServiceV1: StatusModels by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(StatusModels::class.java)
    }

    /**
     * Returns the raw Response, so callers check the HTTP status themselves.
     */
    suspend fun postPassiveData(
        body: FaDataGroup
    ): Response<PassiveDataResponse> = apiServiceV2.postPassiveData(body)

    suspend fun syncVitals(vitalsSyncPostBody: VitalsSyncPostBody,
                           deviceId: String,
                           installId: String): VitalsSyncResult {
        // Requests the same three vital types that getPassiveVitals lists, so change both lists
        // together.
        return apiServiceV1.syncVitals(vitalsSyncPostBody,
            listOf("HeartRate", "RestingHeartRate", "RespiratoryRate"),
            deviceId,
            installId)
    }

    fun getPassiveVitals(isBgPassive: Boolean): z_2<VitalsResponse> {
        // A missing device id becomes an empty string, but a null installId throws
        // NullPointerException here. The last argument is null unless isBgPassive is true.
        return apiServiceV1.getPassiveVitals(
            listOf("HeartRate", "RestingHeartRate", "RespiratoryRate"),
            BaseUtils.getDeviceId().orEmpty(),
            BaseApplication.getBaseInstance().resourceProvider.installId!!,
            if (isBgPassive) "passive_passive" else null
        )
    }
}

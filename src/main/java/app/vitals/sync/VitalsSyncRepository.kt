/*
 * Wraps VitalsSyncApi with two lazily built Retrofit services: the V2 authorized adapter serves
 * postAppConfigs, and the other serves sync upload and fetch. Each adapter is used only on first
 * access, and its service is then reused. Fetches fill the device and install ids from app-wide
 * helpers.
 */
package app.vitals.sync

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseUtils
import healthconfig.PassiveTrackingConfigResponse
import healthconfig.VitalsSyncGetResponse
import healthconfig.VitalsSyncPostBody
import healthconfig.VitalsSyncPostResponse
import io.reactivex.Single
import retrofit2.Response

class VitalsSyncRepository {


    private fun createServiceV2(): VitalsSyncApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(VitalsSyncApi::class.java)

    /**
     * Lazy initialization is synchronized by default, so concurrent first calls still create only
     * one V2 service.
     */
    private val serviceV2: VitalsSyncApi by lazy {
        createServiceV2()
    }

    private val serviceV2Api: VitalsSyncApi
        get() = serviceV2

    suspend fun postAppConfigs(
        body: ConfigKeysPostBody,
    ): Response<PassiveTrackingConfigResponse> = serviceV2Api.postAppConfigs(body)

    private fun createService(): VitalsSyncApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(VitalsSyncApi::class.java)

    private val service: VitalsSyncApi by lazy {
        createService()
    }

    private val serviceApi: VitalsSyncApi
        get() = service

    suspend fun postVitalsSync(
        vitalsSyncPostBody: VitalsSyncPostBody,
        deviceId: String,
        installId: String,
        tableName: String
    ): VitalsSyncPostResponse = serviceApi.postUserSync(vitalsSyncPostBody, listOf(tableName), deviceId, installId)

    fun fetchVitalsSync(isBgPassive: Boolean): Single<VitalsSyncGetResponse> {
        val tableNames = listOf("HeartRate", "RestingHeartRate", "RespiratoryRate")
        // A null device id is sent as an empty string, and a null installId throws through !!.
        // sync_mode is passive_passive for background passive fetches and null otherwise, so
        // Retrofit drops it.
        return serviceApi.getUserSyncData(tableNames, BaseUtils.getDeviceId().orEmpty(),
            BaseApplication.AppComponentHolder.getInstance().getProfile().installId!!, if (isBgPassive) {
            "passive_passive"
        } else {
            null
        }
        )
    }
}

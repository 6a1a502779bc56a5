/*
 * Fills in request fields that callers would otherwise have to supply. Downloads get the profile's
 * install id, the device id and the sync direction, and raw sensor uploads get Base64 text.
 */
package cgm.sync

import android.util.Base64

import app.cgm.data.CGMSyncPostBody
import app.cgm.data.CGMSyncResponse
import app.cgm.data.SensorRawPostBody
import app.glucose.data.SensorRawData

import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp

import io.reactivex.Single

import org.koin.core.context.GlobalContext

/**
 * Abstraction layer over the CGM API endpoints that hides implementation details like
 * API construction, installationId and deviceId usage etc.
 */
object CgmSyncFacade {

    /**
     * Fetched from Koin on first use rather than when the object loads, so the container must be
     * started before any call that uses it.
     */
    private val service: CgmApi by lazy {
        GlobalContext.get().get<CgmApi>()
    }

    fun syncData(forceSync: Boolean?, syncReverse: Boolean): Single<CGMSyncResponse> {
        // syncReverse true sends sync_type reverse and false sends forward; a null device id is
        // sent as an empty string.
        return service.getUserSyncData(
                ObvivioApp.getInstance().profile.installId,
                BaseUtils.getDeviceId() ?: "",
                forceSync,
                if (syncReverse) "reverse" else "forward"
        )
    }

    fun logRawData(cgmApiService: CgmApi, sensorRawData: SensorRawData): Single<JsonElement> {
        val syncTimestamp = sensorRawData.timestamp
        // NO_WRAP keeps the Base64 output on one line with no line breaks inside the JSON string.
        val b64RawData: String = Base64.encodeToString(sensorRawData.sensorRawData, Base64.NO_WRAP)
        val b64SensorSerial = sensorRawData.sensorId
        val sensorModel = sensorRawData.sensorModel
        val b64PatchInfo: String = Base64.encodeToString(sensorRawData.patchInfo, Base64.NO_WRAP)
        val lastSyncAgeInMin = sensorRawData.lastSyncAgeInMinutes

        val sensorRawPostBody = SensorRawPostBody(syncTimestamp, b64RawData, b64SensorSerial, sensorModel, b64PatchInfo, lastSyncAgeInMin)

        return cgmApiService.logRawData(sensorRawPostBody)
    }

    fun postSyncData(body: CGMSyncPostBody): Single<JsonElement> {
        return service.postUserSync(body)
    }
}

/*
 * Builds and sends the CGM network requests through one CgmApiService, which is resolved on first
 * use and then reused. It covers pulling sync data for this install and device, posting raw sensor
 * readings, and posting glucose sync bodies. It only shapes arguments and returns the Single from
 * the service. The caller subscribes and handles the result.
 */
package com.obvivio.basic.cgm.data.api

import android.util.Base64

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.i_2
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp

import cgmapi.CgmApiService

import cgmsync.SensorRawDataRequest
import cgmsync.WaterEntry
import cgmsync.WeightEntry

import io.reactivex.Single

import wb1.b_2

import cgmmodels.SensorRawData

@StabilityInferred(parameters = 0)
object CGMApiHelper {
    /**
     * `lazy` resolves the service once, on the first call that needs it. Every later call on this
     * object reuses that same instance.
     */
    private val cgmApiServiceDelegate = lazy {
        b_2.a.get().f().e().e<CgmApiService>(CgmApiService::class, null, null)
    }
    private val cgmApiService by cgmApiServiceDelegate

    /**
     * A null device id is sent as an empty string. The direction is a fixed word: syncReverse=true
     * sends "reverse" and false sends "forward".
     */
    fun fetchSyncResponse(forceSync: Boolean?, syncReverse: Boolean): Single<WeightEntry> {
        return cgmApiService.getCgmData(
            ObvivioApp.getInstance().getAppPreference().installId,
            BaseUtils.getDeviceId() ?: "",
            forceSync,
            if (syncReverse) "reverse" else "forward"
        )
    }

    /**
     * Uses the service passed in, not the lazily held one. The data and serial byte arrays are
     * Base64 encoded with NO_WRAP, so the strings carry no line breaks. The other fields go into
     * the request as the getters return them.
     */
    fun uploadRawSensorData(
        cgmApiService: CgmApiService,
        sensorRawData: SensorRawData
    ): Single<i_2> {

        val requestBody = SensorRawDataRequest(
            patchState = sensorRawData.getPatchState(),
            data = Base64.encodeToString(sensorRawData.getData(), Base64.NO_WRAP),
            deviceId = sensorRawData.getDeviceId(),
            requestId = sensorRawData.getRequestId(),
            serial = Base64.encodeToString(sensorRawData.getSerial(), Base64.NO_WRAP),
            status = sensorRawData.getStatus()
        )
        return cgmApiService.postSensorRawData(requestBody)
    }

    fun uploadSyncBody(body: WaterEntry): Single<i_2> = cgmApiService.postCgmData(body)
}

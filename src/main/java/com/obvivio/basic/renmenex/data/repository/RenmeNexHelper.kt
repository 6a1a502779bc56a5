/*
 * Backs the measurement repository with a local content provider, a preference cache and a remote
 * API. refresh runs syncWithServer on the io scheduler. That call first pushes a pending smart
 * scale sync, then fetches logs using the stored sync time, and refresh upserts each log into the
 * provider by id. A sync event carrying the log count follows every successful response.
 * Measurement groups come from the preference cache when present, and are otherwise fetched and
 * cached. resetAndSync sets the sync time to 0 before refreshing.
 */
package com.obvivio.basic.renmenex.data.repository

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import com.google.gson.JsonElement
import com.obvivio.base.utils.CursorUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.renmenex.data.source.RenmeNexDBHelper
import com.obvivio.basic.renmenex.data.source.RenmeNexPreference
import com.obvivio.basic.renmenex.data.source.HealthLogsProvider
import com.obvivio.renmeNex.data.model.Measurement
import com.obvivio.renmeNex.domain.RenmeNexApi
import com.obvivio.renmeNex.sensor.data.DeviceModelEnum
import com.obvivio.renmeNex.sensor.data.DeviceTypeEnum
import com.obvivio.smart_scale.GarbeRioPref
import healthlogevent.RenmeNexSyncEvent
import healthlogmodel.RenmeNex
import healthlogmodel.RenmeNexSyncResponse
import renmenex.measurement.model.MeasurementGroup
import io.reactivex.Single
import json.JsonMapper
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import reactive.RxSchedulers
import repository.DietPlanRepository
import retrofit2.Response
import scalesync.ScaleSyncRequest
import scalesync.SyncTimeRequest
import scalesyncapi.ScaleSyncExecutor
import utils.CloseUtils

class RenmeNexHelper : DietPlanRepository {

    private val api = RenmeNexApi()
    private val preference = RenmeNexPreference()

    /**
     * fromCallable moves the blocking calls of syncWithServer onto an io thread. The result is not
     * switched back to the main thread.
     */
    override fun refresh() {
        Single
            .fromCallable { syncWithServer() }
            .subscribeOn(RxSchedulers.io())
            .subscribe(object : ApiObserver<Response<RenmeNexSyncResponse>>() {
                override fun onSuccess(response: Response<RenmeNexSyncResponse>) {
                    super.onSuccess(response)
                    // An unsuccessful response or an empty body ends here, so neither the sync
                    // time nor the event changes.
                    if (!response.isSuccessful) {
                        return
                    }
                    val data = response.body() ?: return
                    // Set by any failed upsert, and used only to decide whether the sync time is
                    // saved.
                    var failed = false
                    data.logs.forEach { log ->
                        try {
                            upsertLog(log)
                        } catch (ex: Exception) {
                            failed = true
                        }
                    }
                    // The sync time is saved only after every log is upserted, so an interrupted
                    // or partly failed run repeats from the old time.
                    if (!failed) {
                        preference.saveLastSyncTime(data.lastSyncTime)
                    }
                    // Sent even when some upserts failed; the count is of logs received, not of
                    // rows written.
                    RenmeNexSyncEvent(data.logs.size).send()
                }
            })
    }

    /**
     * Blocks on both network calls, so it must run off the main thread, as refresh arranges.
     */
    private fun syncWithServer(): Response<RenmeNexSyncResponse> {
        val mPreference = GarbeRioPref.getInstance()
        val deviceId = mPreference.deviceId
        // Pushes a pending smart scale sync before fetching the logs
        if (mPreference.isSyncPending && !deviceId.isNullOrBlank()) {
            val requestJson =
                SyncTimeRequest(mPreference.lastSyncTime)
            val scaleSyncRequest = ScaleSyncRequest(
                deviceId,
                DeviceTypeEnum.WEIGHING_SCALE.value,
                DeviceModelEnum.LIFETRON.value,
                mPreference.deviceConfig.value,
                JsonMapper.getInstance().toJson(requestJson)
            )
            val request = ScaleSyncExecutor.send(scaleSyncRequest)
            // Waits for the scale push to finish. On an unsuccessful response the pending flag
            // stays set, so the next refresh tries again, and the log fetch below still runs.
            val result = request.blockingGet()
            if (result.isSuccessful) {
                mPreference.setSyncPending(false).applyChanges()
            }
        }
        // After resetAndSync this passes 0.
        return api.fetchMeasurement(preference.getLastSyncTime()).blockingGet()
    }

    override fun getRelevantMeasures(): Single<Response<List<MeasurementGroup>>> {
        // Cached groups are wrapped in a success Response, so callers treat the cache and the
        // network alike. Only a successful network body is cached, and doAfterSuccess saves it
        // after the downstream consumer has received it.
        return preference.getMeasurementList()
            ?.let { Single.just(Response.success(it)) }
            ?: api.fetchMeasurementList().doAfterSuccess { response ->
                if (response.isSuccessful) {
                    response.body()?.let { preference.saveMeasurementList(it) }
                }
            }
    }

    override fun addMeasurement(
        measurementId: Int,
        value: Float,
        dateString: String
    ): Single<Response<JsonElement>> {
        return api.addMeasurement(measurementId, value, dateString)
    }

    override fun getMeasurement(measurementId: Int): Single<Measurement> {
        // Scans every cached group in order and returns the first measurement whose id matches.
        preference
            .getMeasurementList()
            ?.forEach { group ->
                group.measurements.forEach { measurement ->
                    if (measurementId == measurement.id) {
                        return Single.just(measurement)
                    }
                }
            }
        // With no cache or no match, a placeholder is returned instead of an error. It has the
        // requested id, empty strings, zero values and null trailing fields.
        return Single.just(Measurement(measurementId, "", 0f, 0f, "", "", null, null, null))
    }

    override fun getLogs(): Single<List<RenmeNex>> {
        // The helper is created eagerly, but defer reads allLogs only at subscription, and again
        // on each new subscription.
        val helper = RenmeNexDBHelper(ObvivioApp.getInstance())
        return Single.defer {
            Single.just(helper.allLogs)
        }
    }

    private fun upsertLog(logItem: RenmeNex) {
        var cursor: Cursor? = null
        val selection = "id = ?"
        // Rows are matched by the server log id, so a repeated sync updates existing rows instead
        // of duplicating them.
        val selectionArgs = arrayOf(logItem.id.toString())
        try {
            val contentResolver: ContentResolver = ObvivioApp.getInstance().contentResolver
            cursor = contentResolver.query(
                HealthLogsProvider.getContentUri(),
                null,
                selection,
                selectionArgs,
                null
            )
            // A row found for the id is updated with all fields; otherwise the log is inserted as
            // a new row.
            if (CursorUtils.hasRows(cursor)) {
                contentResolver.update(
                    HealthLogsProvider.getContentUri(),
                    toContentValues(logItem),
                    selection,
                    selectionArgs
                )
            } else {
                contentResolver.insert(HealthLogsProvider.getContentUri(), toContentValues(logItem))
            }
        } catch (ex: Exception) {
            // A failed row is logged and rethrown so the caller keeps the old sync time; the
            // remaining logs in the batch are still written.
            ErrorLogger.logError(ex)
            throw ex
        } finally {
            // Runs on success and on the rethrow path alike, so the cursor is closed either way.
            CloseUtils.closeQuietly(cursor)
        }
    }

    /**
     * The keys must match the provider's column names. The id is written too, so an update
     * rewrites it with the same value.
     */
    private fun toContentValues(measurementLogItem: RenmeNex): ContentValues {
        val values = ContentValues()
        values.put("added_by_name", measurementLogItem.addedByName)
        values.put("created_at", measurementLogItem.createdAt)
        values.put("source", measurementLogItem.source)
        values.put("id", measurementLogItem.id)
        values.put("measurement_id", measurementLogItem.measurementId)
        values.put("date", measurementLogItem.date)
        values.put("value", measurementLogItem.value)
        return values
    }

    fun resetAndSync() {
        // With the sync time at 0, the next fetch starts from the beginning, and rows already
        // stored are updated by id.
        preference.saveLastSyncTime(0)
        refresh()
    }
}

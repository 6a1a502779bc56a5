/*
 * Keeps measurement groups and logs by layering stored preferences over a LogItemCache and writing
 * log rows through a content provider. Measurement lists come from preferences when present;
 * otherwise they are fetched and then saved by cacheResponse. A sync runs on the io scheduler:
 * pushGarbeRioReading uploads any pending scale reading, then fetches logs from the saved sync
 * token. Each log is upserted, and the new token is saved only if every write worked. The sync
 * token in preferences is the state shared by sync, reset and getLastSyncToken.
 */
package renmenex.repository

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.JsonElement
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.renmenex.data.source.RenmeNexDbHelper
import com.obvivio.basic.renmenex.data.source.RenmeNexPreference
import com.obvivio.basic.renmenex.data.source.HealthLogsProvider
import com.obvivio.renmeNex.data.model.Measurement
import com.obvivio.renmeNex.sensor.data.DeviceModelEnum
import com.obvivio.renmeNex.sensor.data.DeviceTypeEnum
import com.obvivio.smart_scale.GarbeRioPref
import app.base.rx.ErrorAwareObserver
import app.base.rx.RxSchedulers
import app.database.DbUtils
import json.GsonProvider
import app.sensor.api.SensorRepository
import app.sensor.model.SensorData
import app.sensor.model.SensorDataExtraInfo
import support.compose.CountedState
import renmenex.measurement.model.MeasureLog
import renmenex.measurement.model.MeasurementGroup
import renmenex.measurement.model.MeasurementLogResponse
import renmenex.measurement.LogItemCache
import renmenex.measurement.MeasurementLogSource
import io.reactivex.Single
import retrofit2.Response

class MeasurementLogRepository : MeasurementLogSource {

    private val cache: LogItemCache = LogItemCache()
    /**
     * Holds both the saved measurement groups and the sync token, read from the application
     * context when the repository is built.
     */
    private val preference = RenmeNexPreference(BaseApplication.AppComponentHolder.getContext())

    /**
     * Stored groups are returned as a successful Response without calling the cache; only when
     * none are stored is the cache asked, and clearCache sends the next call down that path.
     */
    override fun fetchMeasurementList(): Single<Response<List<MeasurementGroup>>> {
        val measurements = preference.getMeasures()
        return if (measurements != null) {
            Single.just(Response.success(measurements))
        } else {
            cache.fetchRelevantMeasurements().doAfterSuccess(::cacheResponse)
        }
    }

    /**
     * Returns at once: the blocking work runs on the io scheduler and results are handled in the
     * observer, so callers get no completion signal.
     */
    fun syncFromServer() {
        Single.fromCallable {
            return@fromCallable pushGarbeRioReading()
        }.subscribeOn(RxSchedulers.io())
            .subscribe(object : ErrorAwareObserver<Response<MeasurementLogResponse>>() {
                override fun onSuccess(response: Response<MeasurementLogResponse>) {
                    super.onSuccess(response)
                    if (response.isSuccessful) {
                        val data = response.body()
                        data?.let {
                            // One failed upsert keeps the old token, so the next sync asks for the
                            // same logs again; an empty logs list counts as all stored and still
                            // advances the token.
                            var allStored = true
                            for (log in data.logs) {
                                if (runCatching { upsertLogItem(log) }.isFailure) allStored = false
                            }
                            if (allStored) {
                                preference.saveSyncToken(data.syncToken)
                            }
                            // Published with the number of logs received even if some writes
                            // failed, e.g. 3 received and 1 failed still publishes 3.
                            val countedState = CountedState(data.logs.size)
                            countedState.publish()
                        }
                    }
                }
            })
    }

    override fun fetchMeasurement(measurementId: Int): Single<Measurement> {
        // The return inside the inline forEach leaves fetchMeasurement directly at the first
        // stored measurement whose id matches.
        preference.getMeasures()?.let { measurements ->
            measurements.forEach {
                val measurement = it.measurements
                measurement.forEach { measurementItem ->
                    if (measurementId == measurementItem.id) {
                        return Single.just(measurementItem)
                    }
                }
            }
        }
        // With nothing stored or no match, a placeholder carrying the requested id, empty strings
        // and zero values is returned rather than an error.
        return Single.just(Measurement(measurementId, "", 0f, 0f, "", "", null, null, null))
    }

    override fun uploadMeasurement(
        measurementId: Int,
        value: Float,
        dateString: String
    ): Single<Response<JsonElement>> {
        return cache.uploadMeasurement(measurementId, value, dateString)
    }

    override fun getLastSyncToken(): Long {
        return preference.syncToken
    }

    override fun fetchLogs(): Single<List<MeasureLog>> {
        val dataSource: RenmeNexDbHelper = RenmeNexDbHelper(ObvivioApp.getInstance())
        // Unlike the query in LocalRenmeNexRepository, defer reads allLogs again at each
        // subscription.
        return Single.defer {
            Single.just(dataSource.getAllLogs())
        }
    }

    /**
     * Drops the stored measurement groups, so the next list is fetched again.
     */
    override fun clearCache() {
        preference.clearMeasures()
    }

    /**
     * The token is zeroed first because pushGarbeRioReading reads it from preferences, so this
     * sync fetches with token 0.
     */
    fun resetAndSync() {
        preference.saveSyncToken(0L)
        syncFromServer()
    }

    private fun cacheResponse(response: Response<List<MeasurementGroup>>) {
        // Unsuccessful responses and null bodies are not saved, so the next list call asks the
        // cache again.
        if (response.isSuccessful) {
            response.body()?.let {
                preference.saveMeasures(it)
            }
        }
    }

    private fun toContentValues(measurementLogItem: MeasureLog): ContentValues {
        // Keys are the column names written by upsertLogItem; the same values serve both the
        // update and the insert.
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

    // Updates the row with the same id if it exists, otherwise inserts a new one
    private fun upsertLogItem(logItem: MeasureLog) {
        // Matching on the log's id means a log received again in a later sync replaces its row
        // instead of adding a second one.
        val selection = "id = ?"
        val selectionArgs = arrayOf(logItem.id.toString())
        var cursor: Cursor? = null
        try {
            ObvivioApp.getInstance().contentResolver.apply {
                cursor = query(HealthLogsProvider.contentUri, null, selection, selectionArgs, null)
                if (DatabaseUtils2.hasRows(cursor)) {
                    update(HealthLogsProvider.contentUri, toContentValues(logItem), selection, selectionArgs)
                } else {
                    insert(HealthLogsProvider.contentUri, toContentValues(logItem))
                }
            }
        } catch (e: Exception) {
            // A failed query or write is reported and passed on to the caller.
            CrashReporter.logError(e)
            // Rethrowing lets the runCatching in syncFromServer mark the batch as not fully
            // stored.
            throw e
        } finally {
            // Runs on every path, so the cursor is closed even when update or insert throws; it
            // stays null if the query itself failed.
            DbUtils.closeCursor(cursor)
        }
    }

    // Uploads a pending smart scale reading first, then fetches the logs since the last sync token
    private fun pushGarbeRioReading(): Response<MeasurementLogResponse> {
        val garbeRioPref: GarbeRioPref = GarbeRioPref.instance
        val deviceMacAddress = garbeRioPref.deviceMacAddress
        // Uploads only when a reading is marked pending and a device address is known; a null or
        // blank address skips straight to the log fetch.
        if (garbeRioPref.isDirtyBit && deviceMacAddress != null && deviceMacAddress.isNotBlank()) {
            val sensorDataExtraInfo = SensorDataExtraInfo(garbeRioPref.syncTime)
            val sensorData = SensorData(
                deviceMacAddress,
                DeviceTypeEnum.WEIGHING_SCALE.value,
                DeviceModelEnum.LIFETRON.value,
                garbeRioPref.deviceState.state,
                GsonProvider.getGson().toJsonTree(sensorDataExtraInfo)
            )
            // Blocks the calling thread, the io scheduler when reached from syncFromServer; an
            // exception here ends the callable before any logs are fetched.
            val sensorResponse = SensorRepository.postSensorData(sensorData).blockingGet()
            if (sensorResponse.isSuccessful) {
                // The pending mark is cleared only after a successful upload, so a failed one is
                // tried again on the next sync.
                garbeRioPref.setDirtyBit(false).applyChanges()
            }
        }
        val token = preference.syncToken
        return cache.fetchSyncLogs(token).blockingGet()
    }
}

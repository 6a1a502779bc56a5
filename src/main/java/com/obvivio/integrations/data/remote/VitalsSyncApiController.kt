/*
 * Pulls passive-vitals logs from the server, stores them locally as already synced, then uploads
 * the locally pending heart rate, resting heart rate and respiratory rate logs in batches.
 * executeApiCall is the RxApiCallHandler override that does the work for a SyncParam. It checks
 * sign-in and network, blocks on the fetch, runs the three process methods, then collects pending
 * logs and calls syncLogs inside an rxSingle. Each upload method splits its list into chunks,
 * serializes them with the matching build*Json helper, posts them, and passes any non-empty server
 * reply to persistLogs. getInstance builds the controller from Hilt entry points and caches it.
 */
package com.obvivio.integrations.data.remote

import androidx.annotation.VisibleForTesting
import app.health.data.HeartRateRecordEntity
import app.health.data.RespiratoryRateEntity
import app.health.data.RestingHeartRateEntity
import app.vitals.sync.VitalsSyncRepository
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.RxApiCallHandler
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.integrations.data.VitalsRepo
import healthconfig.HeartRateItem
import healthconfig.RespiratoryRateItem
import healthconfig.RestingHeartRateItem
import healthconfig.VitalsData
import healthconfig.VitalsSyncGetResponse
import healthconfig.VitalsSyncPostBody
import healthconfig.VitalsSyncPostData
import kotlinx.coroutines.rx2.rxSingle
import dagger.hilt.EntryPoints
import json.GsonProvider
import java.util.UUID

/**
 * Orchestrates passive-vitals synchronization:
 *  1. Pulls server-side logs via [VitalsSyncRepository.fetchVitalsSync].
 *  2. Stores the incoming heart rate, resting heart rate and respiratory rate logs via [VitalsRepo].
 *  3. Collects the local logs still to be synced and posts them to the backend
 *     in chunked batches, handing each server response back to [VitalsRepo].
 */
internal class VitalsSyncApiController(
    private val baseProfile: AppPreferences,
    private val vitalsRepo: VitalsRepo
) : RxApiCallHandler<VitalsSyncApiController.SyncParam, Boolean>() {

    // ── Dependencies looked up in getInstance ────────────────────────────────

    interface Dependencies {
        /**
         * The AppPreferences returned here supplies the sign-in check in executeApiCall and the
         * installId sent with every post.
         */
        fun getSession(): AppPreferences
        fun getVitalsRepo(): VitalsRepo
    }

    /** Parameters passed to [requestSync]. */
    data class SyncParam(val isBgPassive: Boolean)

    /**
     * Used only to decode the server's JSON array elements into HeartRateItem, RespiratoryRateItem
     * and RestingHeartRateItem.
     */
    private val gson = GsonProvider.getGson()

    // ── Core sync methods ────────────────────────────────────────────────────

    private fun processHeartRate(vitalsSyncResponse: VitalsSyncGetResponse) {
        /**
         * Any throwable from decoding or inserting is logged and swallowed, so a malformed
         * HeartRate payload does not stop the resting heart rate and respiratory rate tables from
         * being processed.
         */
        try {
            // The response data is a list of maps keyed by table name; only the first map holding
            // "HeartRate" is used, and later maps with the same key are ignored.
            val serverHeartRates = vitalsSyncResponse.data.firstNotNullOfOrNull {
                if (it.keys.contains("HeartRate")) it else null
            }
            // Comparing the nullable result with true treats "no map found" (null) the same as an
            // empty map, so nothing is inserted.
            if (serverHeartRates?.isNotEmpty() == true) {
                // Each JsonElement in the array becomes one HeartRateItem; if the key maps to
                // null, the chain stops and nothing is inserted.
                serverHeartRates["HeartRate"]?.map { gson.fromJson(it, HeartRateItem::class.java) }?.let {
                    val entities = it.toHeartRateEntities()
                    // An empty array maps to no entities, so insertHeartRates is only called with
                    // at least one row.
                    if (entities.isNotEmpty()) {
                        vitalsRepo.insertHeartRates(entities)
                    }
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Same lookup, decode and insert steps as processHeartRate, applied to the "RespiratoryRate"
     * table, with the same log-and-continue handling of failures.
     */
    private fun processRespiratoryRate(vitalsSyncResponse: VitalsSyncGetResponse) {
        try {
            val serverRespiratoryRates = vitalsSyncResponse.data.firstNotNullOfOrNull {
                if (it.keys.contains("RespiratoryRate")) it else null
            }
            if (serverRespiratoryRates?.isNotEmpty() == true) {
                // takeIf stops the chain on an empty array, so the mapper and insert are skipped
                // for it.
                serverRespiratoryRates["RespiratoryRate"]?.map { gson.fromJson(it, RespiratoryRateItem::class.java) }
                    ?.takeIf { it.isNotEmpty() }
                    ?.toRespiratoryRateEntities()
                    ?.let {
                        if (it.isNotEmpty()) {
                            vitalsRepo.insertRespiratoryRates(it)
                        }
                    }
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Same flow again for the "RestingHeartRate" table, inserting through insertRestingHeartRates.
     */
    private fun processRestingHeartRate(vitalsSyncResponse: VitalsSyncGetResponse) {
        try {
            val serverRestingHeartRates = vitalsSyncResponse.data.firstNotNullOfOrNull {
                if (it.keys.contains("RestingHeartRate")) it else null
            }
            if (serverRestingHeartRates?.isNotEmpty() == true) {
                serverRestingHeartRates["RestingHeartRate"]?.map { gson.fromJson(it, RestingHeartRateItem::class.java) }
                    ?.takeIf { it.isNotEmpty() }
                    ?.toRestingHeartRateEntities()
                    ?.let {
                        if (it.isNotEmpty()) {
                            vitalsRepo.insertRestingHeartRates(it)
                        }
                    }
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Maps server response [HeartRateItem]s into entities marked as synced.
     *
     *   - `recordId` is the compound key `<metadataId>_<time>` ([buildRecordId]).
     *   - `metadataId` is the metadata's record id, or a random one when the server omits it.
     */
    private fun List<HeartRateItem>.toHeartRateEntities(): List<HeartRateRecordEntity> {
        return map {
            val time = it.time
            // One id feeds both recordId and metadataId, so a row without a server id gets a
            // single fresh UUID used in both places. Example: id "abc" at time 1000 gives recordId
            // "abc_1000".
            val sharedId = it.metadata?.id ?: randomId()
            HeartRateRecordEntity(time, it.bpm).apply {
                recordId = buildRecordId(sharedId, time)
                metadataId = sharedId
                platformSource = it.platformSource.orEmpty()
                clientRecordId = it.metadata?.clientRecordId.orEmpty()
                clientRecordVersion = it.metadata?.clientRecordVersion ?: 0
                dataOrigin = it.metadata?.dataOrigin
                // A missing lastModifiedTime becomes the current clock time here, while the
                // respiratory and resting mappers fall back to 0.
                lastModifiedTime = it.metadata?.lastModifiedTime ?: System.currentTimeMillis()
                recordingMethod = it.metadata?.recordingMethod?.toInt() ?: 0
                // Rows built from server data are stored as synced and not deleted.
                isSynced = true
                isDeleted = false
            }
        }
    }

    private fun List<RespiratoryRateItem>.toRespiratoryRateEntities(): List<RespiratoryRateEntity> {
        return map {
            // Unlike heart rate, recordId here is the bare metadata id rather than the compound
            // id_time key, and it equals metadataId.
            val recordId = it.metadata?.id ?: randomId()
            RespiratoryRateEntity(it.rate, it.time).apply {
                this.recordId = recordId
                this.metadataId = recordId
                clientRecordId = it.metadata?.clientRecordId.orEmpty()
                clientRecordVersion = it.metadata?.clientRecordVersion ?: 0
                dataOrigin = it.metadata?.dataOrigin.orEmpty()
                lastModifiedTime = it.metadata?.lastModifiedTime ?: 0
                // recordingMethod is set to 0 for every server row, whatever value the metadata
                // carries.
                recordingMethod = 0
                platformSource = it.platformSource.orEmpty()
                isSynced = true
                isDeleted = false
            }
        }
    }

    private fun List<RestingHeartRateItem>.toRestingHeartRateEntities(): List<RestingHeartRateEntity> {
        return map {
            val recordId = it.metadata?.id ?: randomId()
            RestingHeartRateEntity(it.time, it.bpm).apply {
                this.recordId = recordId
                this.metadataId = recordId
                clientRecordId = it.metadata?.clientRecordId.orEmpty()
                clientRecordVersion = it.metadata?.clientRecordVersion ?: 0
                dataOrigin = it.metadata?.dataOrigin.orEmpty()
                lastModifiedTime = it.metadata?.lastModifiedTime ?: 0
                recordingMethod = 0
                platformSource = it.platformSource.orEmpty()
                isSynced = true
                isDeleted = false
            }
        }
    }

    /**
     * Hands the server's response for the posted logs to [VitalsRepo] to update their sync status.
     */
    private suspend fun persistLogs(
        vitalsRepo: VitalsRepo,
        data: List<Map<String, JsonArray>>,
        logs: VitalsSyncPostData
    ) {
        // data is the server's reply list; logs holds the posted entities, with only the table
        // being synced filled in.
        vitalsRepo.bulkUpdateSyncStatus(data, logs)
    }

    // ── RxApiCallHandler implementation ──────────────────────────────────────

    override fun executeApiCall(syncParam: SyncParam): ApiResult<Boolean> {
        // When signed out or offline, this returns ApiResult(false, null) without any network call
        // or database change.
        if (!baseProfile.isSignedIn() || !BaseUtils.isNetworkAvailable()) {
            return ApiResult(false, null)
        }

        val api = VitalsSyncRepository()
        // blockingGet holds the calling thread until the fetch finishes and rethrows any error
        // from the Single; the non-null assertion throws if the result is null.
        val response = api.fetchVitalsSync(syncParam.isBgPassive).blockingGet()!!
        // The three tables are stored one after another, and each catches its own errors, so one
        // bad table does not block the rest.
        processHeartRate(response)
        processRestingHeartRate(response)
        processRespiratoryRate(response)
        // Runs after the server rows are stored and before local pending logs are read.
        if (!vitalsRepo.isPassiveTrackingEnabled()) {
            vitalsRepo.resetPassiveTracking()
        }

        // rxSingle runs the suspend block and blockingGet waits for it. Both branches yield true,
        // so output is true whenever syncLogs returns without throwing. Per-chunk post failures
        // are caught inside the sync methods.
        val output = rxSingle {
            val logs = vitalsRepo.getLogsToSync()
            when {
                logs.heartRateEntities.isEmpty() &&
                    logs.respiratoryRateEntities.isEmpty() &&
                    logs.restingHeartRateEntities.isEmpty() -> true

                else -> {
                    syncLogs(vitalsRepo, api, logs)
                    true
                }
            }
        }.blockingGet()
        return ApiResult(true, output)
    }

    // ── Request helpers ──────────────────────────────────────────────────────

    /**
     * Serializes heart-rate entities into the array posted under the `HeartRate` key.
     * `record_id` is the compound [buildRecordId] key; the remaining provenance fields
     * sit in the nested `metadata` object.
     */
    @VisibleForTesting
    internal fun buildHeartRateJson(logs: List<HeartRateRecordEntity>): JsonArray {
        // Builds one JSON object per entity, in list order; an empty input list gives an empty
        // array.
        val array = JsonArray()
        logs.forEach { log ->
            val sharedId = log.metadataId
            val entry = JsonObject().apply {
                addProperty("time", log.time)
                addProperty("bpm", log.bpm)
                // record_id is rebuilt from metadataId and time, e.g. "abc" and 1000 give
                // "abc_1000", the same form toHeartRateEntities stores. metadata.id below stays
                // the bare id.
                addProperty("record_id", buildRecordId(sharedId, log.time))
                // The constant is sent instead of the entity's own platformSource field.
                addProperty("platform_source", PLATFORM_SOURCE)
                add("metadata", JsonObject().apply {
                    addProperty("client_record_id", log.clientRecordId.orEmpty())
                    addProperty("client_record_version", log.clientRecordVersion)
                    addProperty("id", sharedId)
                    addProperty("data_origin", log.dataOrigin.orEmpty())
                    addProperty("last_modified_time", log.lastModifiedTime)
                    // recording_method is sent as a string, e.g. 0 becomes "0".
                    addProperty("recording_method", log.recordingMethod.toString())
                })
            }
            array.add(entry)
        }
        return array
    }

    /** Serializes respiratory-rate entities; `record_id` is the bare metadata id. */
    @VisibleForTesting
    internal fun buildRespiratoryRateJson(logs: List<RespiratoryRateEntity>): JsonArray {
        val array = JsonArray()
        logs.forEach { log ->
            val sharedId = log.metadataId
            val entry = JsonObject().apply {
                addProperty("time", log.time)
                addProperty("rate", log.rate)
                // Here record_id and metadata.id carry the same bare id.
                addProperty("record_id", sharedId)
                addProperty("platform_source", PLATFORM_SOURCE)
                add("metadata", JsonObject().apply {
                    addProperty("client_record_id", log.clientRecordId.orEmpty())
                    addProperty("client_record_version", log.clientRecordVersion)
                    addProperty("id", sharedId)
                    addProperty("data_origin", log.dataOrigin.orEmpty())
                    addProperty("last_modified_time", log.lastModifiedTime)
                    addProperty("recording_method", log.recordingMethod.toString())
                })
            }
            array.add(entry)
        }
        return array
    }

    /** Serializes resting heart-rate entities; `record_id` is the bare metadata id. */
    @VisibleForTesting
    internal fun buildRestingHeartRateJson(logs: List<RestingHeartRateEntity>): JsonArray {
        val array = JsonArray()
        logs.forEach { log ->
            val sharedId = log.metadataId
            val entry = JsonObject().apply {
                addProperty("time", log.time)
                // The entity's beatsPerMinute value is sent under the key "bpm", matching the
                // heart-rate payload.
                addProperty("bpm", log.beatsPerMinute)
                addProperty("record_id", sharedId)
                addProperty("platform_source", PLATFORM_SOURCE)
                add("metadata", JsonObject().apply {
                    addProperty("client_record_id", log.clientRecordId.orEmpty())
                    addProperty("client_record_version", log.clientRecordVersion)
                    addProperty("id", sharedId)
                    addProperty("data_origin", log.dataOrigin.orEmpty())
                    addProperty("last_modified_time", log.lastModifiedTime)
                    addProperty("recording_method", log.recordingMethod.toString())
                })
            }
            array.add(entry)
        }
        return array
    }

    /**
     * Enqueues a single sync request.
     */
    fun requestSync(isBgPassive: Boolean) {
        // Wraps the flag in a SyncParam and passes it to the base handler's requestApiCall.
        requestApiCall(SyncParam(isBgPassive))
    }

    /** Sends un-synced logs to the backend, one vitals type after another. */
    @VisibleForTesting
    internal suspend fun syncLogs(
        vitalsRepo: VitalsRepo,
        passiveTrackerApi: VitalsSyncRepository,
        logs: VitalsSyncPostData
    ) {
        // Tables are sent in the order heart rate, resting heart rate, respiratory rate. Each
        // method catches exceptions per chunk, so a failed post in one table still lets the next
        // table run.
        syncHeartRateLogs(vitalsRepo, passiveTrackerApi, logs.heartRateEntities)
        syncRestingHeartRateLogs(vitalsRepo, passiveTrackerApi, logs.restingHeartRateEntities)
        syncRespiratoryRateLogs(vitalsRepo, passiveTrackerApi, logs.respiratoryRateEntities)
    }

    /**
     * Sends un-synced heart-rate logs to the backend in chunks of [chunkSize].
     * A failing chunk is logged and the next one is still sent.
     */
    @VisibleForTesting
    internal suspend fun syncHeartRateLogs(
        vitalsRepo: VitalsRepo,
        passiveTrackerApi: VitalsSyncRepository,
        heartRateEntities: List<HeartRateRecordEntity>,
        chunkSize: Int = 1440
    ) {
        // An empty list sends no request.
        if (heartRateEntities.isEmpty()) return
        // Example: 3000 entities with the default chunkSize of 1440 give chunks of 1440, 1440 and
        // 120, each posted separately.
        for (heartRateRecords in heartRateEntities.chunked(chunkSize)) {
            val updatedLogs = buildHeartRateJson(heartRateRecords)
            // This ends the whole method, not just the current chunk. chunked never yields an
            // empty chunk, so each chunk here has at least one entry.
            if (updatedLogs.isEmpty) return
            try {
                // A null device id becomes an empty string, sent both inside the body and as a
                // separate argument.
                val deviceId = BaseUtils.getDeviceId() ?: ""
                val response = passiveTrackerApi.postVitalsSync(
                    vitalsSyncPostBody = VitalsSyncPostBody(
                        dataContent = listOf(VitalsData(tableName = "HeartRate", rows = updatedLogs)),
                        deviceId = deviceId
                    ),
                    deviceId = deviceId,
                    installId = baseProfile.installId,
                    tableName = "HeartRate"
                )
                // An empty reply skips persistLogs. Otherwise the post data handed over holds the
                // full heartRateEntities list in its first slot, with the other two lists empty.
                if (response.data.isNotEmpty()) {
                    persistLogs(vitalsRepo, response.data, VitalsSyncPostData(heartRateEntities, emptyList(), emptyList()))
                }
            } catch (e: Exception) {
                // Only Exception is caught here, per chunk: the failure is logged and the loop
                // moves on to the next chunk.
                ErrorLogger.logException(e)
            }
        }
    }

    /**
     * Same chunk, post and persist flow as syncHeartRateLogs, under table name "RespiratoryRate".
     * The full respiratoryRateEntities list goes in the third slot of VitalsSyncPostData.
     */
    @VisibleForTesting
    internal suspend fun syncRespiratoryRateLogs(
        vitalsRepo: VitalsRepo,
        passiveTrackerApi: VitalsSyncRepository,
        respiratoryRateEntities: List<RespiratoryRateEntity>,
        chunkSize: Int = 1440
    ) {
        if (respiratoryRateEntities.isEmpty()) return
        for (safeLogs in respiratoryRateEntities.chunked(chunkSize)) {
            val updatedLogs = buildRespiratoryRateJson(safeLogs)
            if (updatedLogs.isEmpty) return
            try {
                val deviceId = BaseUtils.getDeviceId() ?: ""
                val response = passiveTrackerApi.postVitalsSync(
                    vitalsSyncPostBody = VitalsSyncPostBody(
                        dataContent = listOf(VitalsData(tableName = "RespiratoryRate", rows = updatedLogs)),
                        deviceId = deviceId
                    ),
                    deviceId = deviceId,
                    installId = baseProfile.installId,
                    tableName = "RespiratoryRate"
                )
                if (response.data.isNotEmpty()) {
                    persistLogs(vitalsRepo, response.data, VitalsSyncPostData(emptyList(), emptyList(), respiratoryRateEntities))
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
    }

    /**
     * Same flow under table name "RestingHeartRate", with VitalsSyncPostBody built from positional
     * arguments. The full entity list fills the second slot of VitalsSyncPostData.
     */
    @VisibleForTesting
    internal suspend fun syncRestingHeartRateLogs(
        vitalsRepo: VitalsRepo,
        passiveTrackerApi: VitalsSyncRepository,
        heartRateEntities: List<RestingHeartRateEntity>,
        chunkSize: Int = 1440
    ) {
        if (heartRateEntities.isEmpty()) return
        for (safeLogs in heartRateEntities.chunked(chunkSize)) {
            val updatedLogs = buildRestingHeartRateJson(safeLogs)
            if (updatedLogs.isEmpty) return
            try {
                val deviceId = BaseUtils.getDeviceId() ?: ""
                val response = passiveTrackerApi.postVitalsSync(
                    vitalsSyncPostBody = VitalsSyncPostBody(
                        listOf(VitalsData(tableName = "RestingHeartRate", rows = updatedLogs)),
                        deviceId
                    ),
                    deviceId = deviceId,
                    installId = baseProfile.installId,
                    tableName = "RestingHeartRate"
                )
                if (response.data.isNotEmpty()) {
                    persistLogs(vitalsRepo, response.data, VitalsSyncPostData(emptyList(), heartRateEntities, emptyList()))
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): VitalsSyncApiController {
            // The first call builds the controller from the dependencies found through
            // EntryPoints and caches it. Later calls return the cached instance.
            return instance ?: run {
                // Hilt's EntryPoints.get reads the Dependencies entry point from the application
                // context, which supplies the preferences and VitalsRepo for the new controller.
                val dependencies = EntryPoints.get(
                    BaseApplication.getContext(),
                    Dependencies::class.java
                )
                VitalsSyncApiController(dependencies.getSession(), dependencies.getVitalsRepo())
            }.also { instance = it }
        }

        /**
         * Holds the controller cached by getInstance; it is null until the first call.
         */
        private var instance: VitalsSyncApiController? = null

        /** Value sent as `platform_source` on every posted log. */
        private const val PLATFORM_SOURCE = "android"

        /**
         * Builds the back-end `record_id` value: `"<metadataId>_<time>"`.
         */
        fun buildRecordId(metadataId: String, time: Long): String = "${metadataId}_$time"

        /** Generates a random UUID string used as a fallback when the backend omits `metadata.recordId`. */
        fun randomId(): String = UUID.randomUUID().toString()
    }
}

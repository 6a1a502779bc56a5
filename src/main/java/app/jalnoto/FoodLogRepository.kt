/*
 * Sends food log changes to the server through one signed FoodApi sync call and blocks until the
 * reply arrives. Each public method puts its entries in the insert, update or delete group of
 * syncRequest. syncRequest serializes each entry with toJsonPair, records measure names by row id,
 * signs the array through FoodLogSyncController and maps the response into a SyncResultData. The
 * insert and update helpers return the local ids used in the request, and their measure variants
 * first replace the entry's measure.
 */
package app.jalnoto

import androidx.annotation.WorkerThread
import androidx.core.util.component1
import androidx.core.util.component2
import viewutils.TextUtils2
import app.sync2.FoodLogSyncController
import com.google.gson.JsonObject
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.rest.FoodApi
import com.obvivio.basic.services.FoodLogReader
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.model.FoodMeasureWeight
import food.model.FoodMeasure2
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object FoodLogRepository {

    /**
     * Clearing both ids makes toJsonPair treat the entry as new, so it gets a nanoTime id and
     * server id -1.
     */
    private fun resetIds(entry: FoodLogEntry) {
        entry.id = 0L
        entry.serverId = -1L
    }

    @JvmStatic
    @Throws(Exception::class)
    @WorkerThread
    fun syncEntry(foodLogEntry: FoodLogEntry): Boolean {
        return syncEntries(listOf(foodLogEntry))
    }

    @JvmStatic
    @Throws(Exception::class)
    @WorkerThread
    fun syncEntries(foodLogEntries: List<FoodLogEntry>): Boolean {
        // The entries go in the deletes group, so each one is serialized with the deleted flag set
        // to 1.
        val populateObservable = syncRequest(emptyList(), emptyList(), foodLogEntries)
        // blockingGet on the Completable waits for completion and returns the error rather than
        // throwing it. The code rethrows that error, so the method either returns true or throws,
        // and never returns false.
        val result = populateObservable
            .ignoreElements()
            .blockingGet()
        if (result != null) {
            throw result
        }
        return true
    }

    private fun collectMeasureWeight(
        item: FoodLogEntry,
        measureWeightById: MutableMap<Long, String?>
    ) {
        val measure = item.foodMeasureWeight
        // Only measures with a non-empty name are recorded, and a later entry with the same rowId
        // overwrites the earlier name.
        if (measure != null && TextUtils2.isNotEmpty(measure.measureName)) {
            measureWeightById[measure.rowId] = measure.measureName
        }
    }

    @Synchronized
    private fun nanoTime(): Long {
        return System.nanoTime()
    }

    @JvmStatic
    @Throws(Exception::class)
    @WorkerThread
    fun firstInsertId(foodLogEntry: FoodLogEntry): Long? {
        // For a single entry this is the nanoTime-based id that syncRequest assigned after
        // resetIds cleared the entry's id.
        return insertIds(listOf(foodLogEntry)).firstOrNull()
    }

    @JvmStatic
    @Throws(Exception::class)
    @WorkerThread
    fun insertWithMeasure(
        foodLogEntry: FoodLogEntry,
        measureWeight: FoodMeasure2
    ): Long? {
        // Mutates the passed entry: its measure is replaced before the insert is sent.
        foodLogEntry.foodMeasureWeight = toFoodMeasureWeight(measureWeight)
        return firstInsertId(foodLogEntry)
    }

    @JvmStatic
    @Throws(Exception::class)
    @WorkerThread
    fun insertIds(foodLogEntries: List<FoodLogEntry>): List<Long> {
        val syncResultObservable = syncRequest(foodLogEntries, emptyList(), emptyList())
        // blockingFirst waits for the first mapped reply and rethrows any stream error. The ids
        // returned are the local ones built in syncRequest, in input order, not ids taken from the
        // server response.
        return syncResultObservable.blockingFirst().insertIds
    }

    // Sends deletes, updates and inserts in one sync call and maps the reply to the local ids used for each group.
    private fun syncRequest(
        inserts: List<FoodLogEntry>,
        updates: List<FoodLogEntry>,
        deletes: List<FoodLogEntry>,
    ): Observable<SyncResultData> {
        // The JSON array and id lists are built when syncRequest is called, before the request is
        // subscribed. Deletes come first in the array, then updates, then inserts.
        val measureWeightById: MutableMap<Long, String?> = LinkedHashMap()
        val insertIds: MutableList<Long> = ArrayList()
        val updateIds: MutableList<Long> = ArrayList()
        val deleteIds: MutableList<Long> = ArrayList()
        val logs = JSONArray()
        for (entry in deletes) {
            collectMeasureWeight(entry, measureWeightById)
            val (id, json) = toJsonPair(entry, true)
            deleteIds.add(id)
            logs.put(json)
        }
        for (entry in updates) {
            collectMeasureWeight(entry, measureWeightById)
            val (id, json) = toJsonPair(entry, false)
            updateIds.add(id)
            logs.put(json)
        }
        for (entry in inserts) {
            collectMeasureWeight(entry, measureWeightById)
            // Inserts are mutated here: their ids are cleared on the caller's objects before
            // serializing.
            resetIds(entry)
            val (id, json) = toJsonPair(entry, false)
            insertIds.add(id)
            logs.put(json)
        }
        val (payload, sign) = FoodLogSyncController.buildRequest(logs)
        return FoodApi.syncFoodLog(
            payload.toString()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()),
            "online_track",
            sign
        ).map { response: JsonObject ->
            val syncedFoodLogs = FoodLogSyncController.updateFoodLogsFromSync(
                "online_track",
                response,
                measureWeightById
            )
            // The id lists are the ones captured above, so each position matches the entry at the
            // same position in its input list.
            SyncResultData(
                insertIds,
                updateIds,
                deleteIds,
                syncedFoodLogs
            )
        }
    }

    @WorkerThread
    private fun toFoodMeasureWeight(measure: FoodMeasure2): FoodMeasureWeight {
        // A missing volume becomes 0.0, a missing rank becomes 0, and the weight is widened to
        // Double.
        return FoodMeasureWeight(
            measure.measureId,
            measure.foodId,
            measure.measureName,
            measure.measureWeight.toDouble(),
            measure.measureVolume?.toDouble() ?: 0.0,
            measure.measureRank ?: 0,
            measure.commonMeasureName
        )
    }

    private fun toJsonPair(entry: FoodLogEntry, deleted: Boolean): Pair<Long, JSONObject> {
        // Positive ids are kept and any other id gets a nanoTime value. A server id that is not
        // positive is sent as -1, so a server id of 0 also goes out as -1.
        val id = if (entry.id > 0) entry.id else nanoTime()
        val serverId = if (entry.serverId > 0) entry.serverId else -1L
        // The meal type int is turned into its database char and split into a pair, whose two
        // parts go in separate JSON fields.
        val diaryPeriodPair = FoodLogReader.splitMealType(
            ObvivioUtils.getMealTypeCharForDb(
                entry.mealType
            )
        )
        // The deleted flag is 1 or 0, the source is sent as its enum ordinal, and the timestamp is
        // the current time in seconds narrowed to Int.
        val json = FoodLogReader.getFoodJsonObject(
            id, serverId, entry.foodItem.foodId, entry.quantity, 0.0, entry.totalQuantity.toDouble(),
            entry.diaryDate, diaryPeriodPair.first, entry.consumedAt, diaryPeriodPair.second,
            entry.foodMeasureWeight.rowId, entry.foodItem.foodName, if (deleted) 1 else 0,
            entry.loggingSource.ordinal, CalendarUtils.getCurrentSystemTimeInSeconds().toInt()
        )
        return id to json
    }

    @JvmStatic
    @Throws(Exception::class)
    @WorkerThread
    fun firstUpdateId(foodLogEntry: FoodLogEntry): Long? {
        return updateIds(listOf(foodLogEntry)).firstOrNull()
    }

    @JvmStatic
    @Throws(Exception::class)
    @WorkerThread
    fun updateWithMeasure(
        foodLogEntry: FoodLogEntry,
        measureWeight: FoodMeasure2
    ): Long? {
        foodLogEntry.foodMeasureWeight = toFoodMeasureWeight(measureWeight)
        return firstUpdateId(foodLogEntry)
    }

    @JvmStatic
    @Throws(Exception::class)
    @WorkerThread
    fun updateIds(foodLogEntries: List<FoodLogEntry>): List<Long> {
        // For an entry whose id is positive, the returned id is that entry's own id.
        val syncResultObservable = syncRequest(emptyList(), foodLogEntries, emptyList())
        return syncResultObservable
            .blockingFirst().updateIds
    }

    /**
     * updates holds the entries returned by updateFoodLogsFromSync, and each id list holds one
     * local id per entry sent in that group.
     */
    data class SyncResultData(
        val insertIds: List<Long>,
        val updateIds: List<Long>,
        val deleteIds: List<Long>,
        val updates: List<FoodLogEntry>
    )
}

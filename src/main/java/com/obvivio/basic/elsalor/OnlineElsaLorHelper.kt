/*
 * Sends food log inserts, updates and deletes to the server as one batched sync request and blocks
 * until it answers. The public methods wrap single entries in lists and pass exactly one non-empty
 * list to syncFoodLogToServer. That method turns each entry into a JSON object with toSyncJson,
 * collects measure names by measure id, and posts the array through FoodApi.syncFoodLog. It then
 * maps the reply into SyncResultData. Every public call blocks, so it must run off the main
 * thread.
 */
package com.obvivio.basic.elsalor

import androidx.annotation.WorkerThread
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.rest.FoodApi
import com.obvivio.basic.services.FoodLogSyncHelper
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.model.FoodMeasureWeight
import d90.DietPlanRepository
import app.extensions.isNotNullOrBlank
import g00.toSyncRequestBodyJson
import g00.updateFoodLogFromSync
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object OnlineElsaLorHelper {

    @WorkerThread
    @JvmStatic
    @Throws(Exception::class)
    fun insertEntries(foodLogEntries: List<FoodLogEntry>): List<Long> {
        // Returns the local ids chosen in toSyncJson, not server ids; because resetIds sets id to
        // 0, each insert id comes from currentNanoTime.
        return syncFoodLogToServer(foodLogEntries, emptyList(), emptyList()).blockingFirst().insertIds
    }

    @WorkerThread
    @JvmStatic
    @Throws(Exception::class)
    fun insertEntry(foodLogEntry: FoodLogEntry): Long? {
        // With one entry, the list holds one id; null appears only if the sync produced an empty
        // list.
        return insertEntries(listOf(foodLogEntry)).firstOrNull()
    }

    @WorkerThread
    @JvmStatic
    @Throws(Exception::class)
    fun insertEntryWithWeight(foodLogEntry: FoodLogEntry, measureWeight: DietPlanRepository): Long? {
        // Mutates the caller's entry; a null weight becomes 0.0 and a null displayOrder becomes 0.
        foodLogEntry.foodMeasureWeight = measureWeight.toFoodMeasureWeight()
        return insertEntry(foodLogEntry)
    }

    @WorkerThread
    @JvmStatic
    @Throws(Exception::class)
    fun updateEntries(foodLogEntries: List<FoodLogEntry>): List<Long> {
        // Each update id is the entry's own id when positive, otherwise a fresh nanoTime value.
        return syncFoodLogToServer(emptyList(), foodLogEntries, emptyList()).blockingFirst().updateIds
    }

    @WorkerThread
    @JvmStatic
    @Throws(Exception::class)
    fun updateEntry(foodLogEntry: FoodLogEntry): Long? {
        return updateEntries(listOf(foodLogEntry)).firstOrNull()
    }

    @WorkerThread
    @JvmStatic
    @Throws(Exception::class)
    fun updateEntryWithWeight(foodLogEntry: FoodLogEntry, measureWeight: DietPlanRepository): Long? {
        foodLogEntry.foodMeasureWeight = measureWeight.toFoodMeasureWeight()
        return updateEntry(foodLogEntry)
    }

    @WorkerThread
    @JvmStatic
    @Throws(Exception::class)
    fun deleteEntries(foodLogEntries: List<FoodLogEntry>): Boolean {
        // ignoreElements drops the mapped result, and blockingGet yields the terminal error or
        // null on completion, so a failed sync is rethrown and success returns true.
        val error = syncFoodLogToServer(emptyList(), emptyList(), foodLogEntries)
            .ignoreElements()
            .blockingGet()
        if (error != null) {
            throw error
        }
        return true
    }

    @WorkerThread
    @JvmStatic
    @Throws(Exception::class)
    fun deleteEntry(foodLogEntry: FoodLogEntry): Boolean {
        return deleteEntries(listOf(foodLogEntry))
    }

    /**
     * Synchronized on the object so concurrent callers read the clock one at a time; the value
     * serves as the fallback local id.
     */
    @Synchronized
    private fun currentNanoTime(): Long = System.nanoTime()

    @Throws(JSONException::class)
    private fun syncFoodLogToServer(
        insertEntries: List<FoodLogEntry>,
        updateEntries: List<FoodLogEntry>,
        deleteEntries: List<FoodLogEntry>,
    ): Observable<SyncResultData> {
        // Maps measure id to its non-blank name and is handed to updateFoodLogFromSync with the
        // response; when entries share a measure id, the last one processed wins.
        val measureNameMap = mutableMapOf<Long,String>()
        val resultInsertIds = mutableListOf<Long>()
        val resultUpdateIds = mutableListOf<Long>()
        val resultDeleteIds = mutableListOf<Long>()
        // The payload lists deletes first, then updates, then inserts.
        val payLoadArray = JSONArray()

        // handle deletes
        deleteEntries.forEach {
            it.collectMeasureName(measureNameMap)
            val (foodLogId, json) = it.toSyncJson(isDeleted = true)
            resultDeleteIds.add(foodLogId)
            payLoadArray.put(json)
        }

        // handle updates
        updateEntries.forEach {
            it.collectMeasureName(measureNameMap)
            val (foodLogId, json) = it.toSyncJson(isDeleted = false)
            resultUpdateIds.add(foodLogId)
            payLoadArray.put(json)
        }

        // handle inserts
        insertEntries.forEach {
            it.collectMeasureName(measureNameMap)
            // Must run before toSyncJson so id 0 forces a nanoTime id and serverId is sent as -1.
            it.resetIds()
            val (foodLogId, json) = it.toSyncJson(isDeleted = false)
            resultInsertIds.add(foodLogId)
            payLoadArray.put(json)
        }

        val requestBodyJson = payLoadArray.toSyncRequestBodyJson()
        val requestBody = requestBodyJson.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The id lists were filled while building the request; the mapping only bundles them with
        // the entries parsed from the response.
        return FoodApi.syncFoodLog(requestBody).map<SyncResultData>{
            SyncResultData(
                resultInsertIds,
                resultUpdateIds,
                resultDeleteIds,
                updateFoodLogFromSync(it, measureNameMap)
            )
        }
    }

    data class SyncResultData(val insertIds: List<Long>, val updateIds: List<Long>, val deleteIds: List<Long>, val updates: List<FoodLogEntry>)

    @WorkerThread
    private fun DietPlanRepository.toFoodMeasureWeight() = FoodMeasureWeight(
        measureId,
        foodId,
        measureName,
        measureUnit,
        weight ?: 0.0,
        displayOrder ?: 0
    )

    private fun FoodLogEntry.resetIds() {
        id = 0
        serverId = -1
    }

    private fun FoodLogEntry.collectMeasureName(measureNameMap: MutableMap<Long, String>) {
        foodMeasureWeight?.let { measureWeight ->
            if (measureWeight.measureName.isNotNullOrBlank()) {
                measureNameMap[measureWeight.measureId] = measureWeight.measureName
            }
        }
    }

    @Throws(JSONException::class)
    private fun FoodLogEntry.toSyncJson(isDeleted : Boolean): Pair<Long,JSONObject>{
        // For example, id 42 is sent as 42, while id 0 or below takes the current nanoTime value.
        val foodLogId = if (id > 0) id else currentNanoTime()
        // Any non-positive serverId is normalised to -1.
        val serverId = if (serverId > 0) serverId else -1L
        val foodId = foodItem.foodId
        val quantity = quantity
        val totalQuantity = totalQuantity
        val dietDate = diaryDate
        // The meal type becomes its database character and then a pair of local and server meal
        // ids.
        val mealIdPair = FoodLogSyncHelper.getMealIdPair(ObvivioUtils.getMealTypeCharForDb(mealType))
        val localMealId = mealIdPair.first
        val mealId = mealIdPair.second
        val consumedAt = consumedAt
        val measureId = foodMeasureWeight.measureId
        val foodName = foodItem.foodName
        val loggingSource = loggingSource.ordinal // logging source is ordinal in json sync api
        // Current time in seconds, narrowed to Int.
        val updatedAt = CalendarUtils.getCurrentSystemTimeInSeconds().toInt()
        // The deleted flag is encoded as 1 or 0, and the pair returned below keeps the local id
        // alongside the JSON.
        val syncJson =  FoodLogSyncHelper.getFoodJsonObject(
            foodLogId, serverId, foodId, quantity, 0.0, totalQuantity,
            dietDate, localMealId, consumedAt, mealId, measureId, foodName, if (isDeleted) 1 else 0, loggingSource, updatedAt
        )
        return foodLogId to syncJson
    }

}

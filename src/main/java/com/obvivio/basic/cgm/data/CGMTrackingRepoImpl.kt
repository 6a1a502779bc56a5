/*
 * Sends continuous glucose monitor log, tagging, search and config requests to CgmTaggingApi, and
 * stores the log sync flag in AppPreferences. Most methods pass their arguments straight to one
 * API call and return its Rx stream unchanged. Food and workout item lists take a longer path:
 * they are wrapped in a sync body with the profile's sync token and install id, posted, and the
 * returned updates are written into local food or workout storage before the Completable finishes.
 * The add, edit, update and delete entry points for a given item kind all build the same request.
 * Config lookups ask for one key and wrap the possibly missing value in OptionalValue.
 */
package com.obvivio.basic.cgm.data

import android.content.Context
import com.google.gson.Gson
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType
import com.obvivio.basic.services.FoodLogSync
import com.obvivio.basic.services.WorkoutSyncHandler
import com.obvivio.basic.utils.JSONUtil
import com.obvivio.basic.utils.Profile
import com.obvivio.mealtype.api.MealPreferenceSyncApiController
import app.cgm.CGMScoreInfoConfig
import app.cgm.CGMTaggingPostBody
import app.cgm.CGMTrackedActivityData
import app.cgm.CgmEventHistoryResponse
import app.cgm.CgmEventHistorySearchResponse
import app.cgm.CgmImageSummary
import app.cgm.CgmImageSummaryRequestBody
import app.cgm.CgmLogDetails
import app.cgm.PhotoNotesRequestBody
import app.cgm.SelfDiagnosticsConfig
import app.cgm.SensorReplacementResponse
import app.cgm.CGMTagSummaryData as TagSummaryData
import app.cgm.data.CgmTrackingResponse
import app.cgm.repo.CgmLogService
import app.cgm.repo.CgmUtils
import app.cgm.tracking.FoodLog as FoodLogEntry2
import app.cgm.tracking.SyncWrapEditPostBody
import app.cgm.tracking.SyncWrapResponse
import app.cgm.tracking.WorkoutLog as WorkoutLog2
import app.prefs.AppPreferences
import cgm.tagging.CgmLogPostData
import cgm.tagging.CgmTaggingApi
import cgm.tagging.ConfigKeysRequest
import io.reactivex.Completable
import io.reactivex.Single

/**
 * appContext and profile are handed to the local food and workout sync handlers, and gson turns
 * the sync bodies into JSON trees.
 */
class CGMTrackingRepoImpl(private val appContext: Context,
                          private val profile: Profile,
                          private val cgmTrackingAPI: CgmTaggingApi,
                          private val cgmPreference: AppPreferences,
                          private val gson: Gson): CgmLogService {

    /**
     * Posts food items under the "food" kind with the profile's food sync token. The map step
     * applies the server's updates locally, and ignoreElement then drops the response, so callers
     * only see completion or an error.
     */
    private fun sendFoodLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToTrack: List<FoodLogEntry2>): Completable {
        val body = SyncWrapEditPostBody(
            "food",
            profile.foodLogSyncToken,
            profile.installId,
            SyncWrapEditPostBody.Extras(cgmLogId, cgmTimeStamp, cgmLogSource),
            itemsToTrack
        )
        return cgmTrackingAPI.postSyncWrapRx(body.toJsonTree2(gson))
            .map { response ->
                updateFoodLogData(response)

                // Meal preference sync runs only when the BaseHmePref flag is on, and only after
                // the local food logs have been updated from this response.
                if (BaseHmePref.getInstance().isMealPrefSyncEnabled()) {
                    MealPreferenceSyncApiController.instance.executeApiCall(true)
                }
                response
            }.ignoreElement()
    }

    /**
     * Workout version of the food path, using the workout sync token and the "workout" kind, with
     * no meal preference step.
     */
    private fun sendWorkoutLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToTrack: List<WorkoutLog2>): Completable {
        val body = SyncWrapEditPostBody(
            "workout",
            profile.workoutLogSyncToken,
            profile.installId,
            SyncWrapEditPostBody.Extras(cgmLogId, cgmTimeStamp, cgmLogSource),
            itemsToTrack
        )
        return cgmTrackingAPI.postSyncWrapRx(body.toJsonTree2(gson))
            .map { response ->
                updateWorkoutLogData(response)
            }.ignoreElement()
    }

    /**
     * nowTs is read once and passed to FoodLogSync as the time of this sync, together with the
     * server's new sync token.
     */
    private fun updateFoodLogData(response: SyncWrapResponse) {
        val nowTs = System.currentTimeMillis()
        val syncToken = response.syncToken
        val updates = response.updates

        try {
            // updates is turned into its string form and parsed again as a JSON array. If that
            // gives null, nothing is stored locally.
            val updatesArr = JSONUtil.getJSONArray(updates.toString())
            if (updatesArr != null) {
                FoodLogSync.syncFoodLogs(appContext, profile, updatesArr, syncToken, nowTs)
            }
        } catch (e: Exception) {
            // Any exception is logged and not rethrown, so a local storage failure does not fail
            // the Completable from sendFoodLogItems.
            ErrorLogger.logException(e)
        }
    }

    /**
     * Same steps as updateFoodLogData, but the parsed array and sync token go to
     * WorkoutSyncHandler, and exceptions are likewise logged and swallowed.
     */
    private fun updateWorkoutLogData(response: SyncWrapResponse) {
        val nowTs = System.currentTimeMillis()
        val syncToken = response.syncToken
        val updates = response.updates

        try {
            val updatesArr = JSONUtil.getJSONArray(updates.toString())
            if (updatesArr != null) {
                WorkoutSyncHandler.saveWorkoutUpdates(appContext, profile, updatesArr, syncToken, nowTs)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * editLogItems sends the same workout request as addLogItems and removeLogItems.
     */
    override fun editLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToEdit: List<WorkoutLog2>): Completable {
        return sendWorkoutLogItems(cgmLogId, cgmTimeStamp, cgmLogSource, itemsToEdit)
    }

    override fun fetchLogs(requestBody: CgmImageSummaryRequestBody): Single<CgmImageSummary> {
        return cgmTrackingAPI.fetchImageSummary(requestBody)
    }

    override fun deleteTaggedImage(taggedImageLogId: String): Completable {
        return cgmTrackingAPI.deleteTaggedImage(taggedImageLogId)
    }

    override fun fetchLogImage(
        cgmLogId: String,
        cgmTimeStamp: Long,
        imageWidth: Int,
        imageHeight: Int
    ): Single<TagSummaryData> {
        return cgmTrackingAPI.fetchSummary(cgmLogId, cgmTimeStamp, imageWidth, imageHeight)
    }

    override fun searchLogItems(
        queryText: String?,
        sortBy: String,
        date: String?,
        range: String?,
        limit: Int?,
        offset: Int
    ): Single<CgmEventHistoryResponse> {
        // The API takes date and range before sortBy, so the arguments are reordered here. Keep
        // this order if either signature changes.
        return cgmTrackingAPI.searchEventHistory(queryText, date, range, sortBy, limit, offset)
    }

    override fun saveLogRequest(requestBody: PhotoNotesRequestBody): Completable {
        return cgmTrackingAPI.postImageNotes(requestBody)
    }

    override fun updateLogItems(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        itemsToEdit: List<FoodLogEntry2>
    ): Completable {
        // updateLogItems, trackLogItems and deleteLogItems all send the same food sync request,
        // built from the items they are given.
        return sendFoodLogItems(cgmLogId, cgmTimeStamp, cgmLogSource, itemsToEdit)
    }

    override fun saveLogResult(cgmLogId: String, cgmTimeStamp: Long, resultData: Map<Any, Any>?, cgmLogSource: String): Completable{
        return cgmTrackingAPI.tagImage(CgmLogPostData(cgmLogId, cgmTimeStamp, resultData, cgmLogSource))
    }

    override fun trackLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToTrack: List<FoodLogEntry2>): Completable{
        return sendFoodLogItems(cgmLogId, cgmTimeStamp, cgmLogSource, itemsToTrack)
    }

    override fun deleteLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToDelete: List<FoodLogEntry2>): Completable{
        return sendFoodLogItems(cgmLogId, cgmTimeStamp, cgmLogSource, itemsToDelete)
    }

    /**
     * The log sync flag is the photo onboarding preference, read here and written by
     * setLogSyncEnabled.
     */
    override fun isLogSyncEnabled(): Boolean{
        return cgmPreference.isPhotoOnboardingDone()
    }

    override fun searchFoodItems(queryText: String): Single<List<CgmEventHistorySearchResponse>>{
        return cgmTrackingAPI.searchEvents(queryText)
    }

    override fun fetchLogConfig(): Single<CgmTrackingResponse>{
        return cgmTrackingAPI.fetchTracking()
    }

    override fun fetchLogsByType(logDateTime: Long, logType: CGMLogType, tagImage: Boolean?): Single<CgmLogDetails>{
        // Only the raw type value of the CGMLogType is sent.
        return cgmTrackingAPI.fetchCgmLogDetails(logDateTime, logType.type, tagImage)
    }

    override fun deleteLog(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String): Completable{
        // Deleting a log means retagging it as NO_ACTIVITY with an empty list through the tagging
        // endpoint, not calling a separate delete call.
        return cgmTrackingAPI.tagLogs(CGMTaggingPostBody(cgmLogId, cgmTimeStamp, CGMLogType.NO_ACTIVITY.type, emptyList(), cgmLogSource))
    }

    override fun fetchConfig(
        configKey: String
    ): Single<OptionalValue<SelfDiagnosticsConfig>> {
        // The request carries only configKey. The value for that key may be absent from the
        // response, so it is wrapped in OptionalValue rather than emitted as null, which RxJava 2
        // does not allow.
        return cgmTrackingAPI.fetchConfigOverrides(
            ConfigKeysRequest(
                listOf(configKey)
            )
        )
            .map { response ->
                OptionalValue<SelfDiagnosticsConfig>(response[configKey])
            }
    }

    override fun removeLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToDelete: List<WorkoutLog2>): Completable{
        return sendWorkoutLogItems(cgmLogId, cgmTimeStamp, cgmLogSource, itemsToDelete)
    }

    override fun fetchLogDetail(cgmLogId: String, cgmTimeStamp: Long, logType: CGMLogType): Single<CGMTrackedActivityData>{
        return cgmTrackingAPI.fetchPreCheck(cgmLogId, cgmTimeStamp, logType.type)
    }

    override fun setLogSyncEnabled(enabled: Boolean) {
        cgmPreference.setPhotoOnboardingDone(enabled)
    }

    override fun addLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToTrack: List<WorkoutLog2>): Completable{
        return sendWorkoutLogItems(cgmLogId, cgmTimeStamp, cgmLogSource, itemsToTrack)
    }

    override fun syncLogList(
        cgmLogId: String,
        cgmTimeStamp: Long,
        logType: CGMLogType,
        logList: List<Long>,
        cgmLogSource: String
    ): Completable{
        // Tags the log with the given type and the list of Long ids through the same endpoint that
        // deleteLog uses with NO_ACTIVITY.
        return cgmTrackingAPI.tagLogs(CGMTaggingPostBody(cgmLogId, cgmTimeStamp, logType.type, logList, cgmLogSource))
    }

    override fun fetchLogOptions(
        configKey: String
    ): Single<OptionalValue<CGMScoreInfoConfig>> {
        // Same single-key lookup as fetchConfig, but against the app config endpoint.
        return cgmTrackingAPI.fetchAppConfigs(
            ConfigKeysRequest(listOf(configKey))
        ).map { response ->
            OptionalValue<CGMScoreInfoConfig>(response[configKey])
        }
    }

    override fun replaceLogEntry(replacementReason: String, replacementType: Int): Single<SensorReplacementResponse> {
        // Sensor replacement is handed to CgmUtils together with the preferences and the API, so
        // any preference changes happen inside that helper.
        return CgmUtils.replaceSensor(
            cgmPreference,
            cgmTrackingAPI,
            replacementReason,
            replacementType
        )
    }
}

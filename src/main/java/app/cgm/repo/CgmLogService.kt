/*
 * Declares the Rx contract for CGM log operations. Lookups and reads emit one result as a Single,
 * and changes report only completion or error as a Completable. The sync flag is read and set
 * synchronously. Most per-log changes identify the log by cgmLogId, cgmTimeStamp and cgmLogSource
 * together. Each item-list method takes either food entries or workout entries, as named by the
 * import aliases.
 */
package app.cgm.repo

import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType

import app.cgm.CGMScoreInfoConfig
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

import app.cgm.tracking.FoodLog as FoodLogEntry
import app.cgm.tracking.WorkoutLog as WorkoutLogEntry

import io.reactivex.Completable
import io.reactivex.Single

interface CgmLogService {
    /**
     * Config lookups by key wrap the result in OptionalValue, so subscribers must handle the empty
     * case as well as the present one.
     */
    fun fetchConfig(configKey: String): Single<OptionalValue<SelfDiagnosticsConfig>>
    fun searchFoodItems(queryText: String): Single<List<CgmEventHistorySearchResponse>>
    fun fetchLogConfig(): Single<CgmTrackingResponse>
    fun fetchLogOptions(configKey: String): Single<OptionalValue<CGMScoreInfoConfig>>
    /**
     * The result type TagSummaryData is the import alias for CGMTagSummaryData.
     */
    fun fetchLogImage(cgmLogId: String, cgmTimeStamp: Long, imageWidth: Int, imageHeight: Int): Single<TagSummaryData>
    fun saveLogRequest(requestBody: PhotoNotesRequestBody): Completable
    /**
     * Plain getter paired with setLogSyncEnabled; neither of the two returns an Rx type.
     */
    fun isLogSyncEnabled(): Boolean
    fun fetchLogs(requestBody: CgmImageSummaryRequestBody): Single<CgmImageSummary>
    fun syncLogList(cgmLogId: String, cgmTimeStamp: Long, logType: CGMLogType, logList: List<Long>, cgmLogSource: String): Completable
    /**
     * Only sortBy and offset are required; the nullable filters and limit may be passed as null.
     */
    fun searchLogItems(queryText: String?, sortBy: String, date: String?, range: String?, limit: Int?, offset: Int): Single<CgmEventHistoryResponse>
    fun fetchLogDetail(cgmLogId: String, cgmTimeStamp: Long, logType: CGMLogType): Single<CGMTrackedActivityData>
    fun fetchLogsByType(logDateTime: Long, logType: CGMLogType, tagImage: Boolean?): Single<CgmLogDetails>
    fun setLogSyncEnabled(enabled: Boolean)
    fun deleteTaggedImage(taggedImageLogId: String): Completable
    fun deleteLog(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String): Completable
    /**
     * Of the item-list methods, deleteLogItems, updateLogItems and trackLogItems take FoodLogEntry
     * lists, while editLogItems, addLogItems and removeLogItems take WorkoutLogEntry lists.
     */
    fun deleteLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToDelete: List<FoodLogEntry>): Completable
    fun editLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToEdit: List<WorkoutLogEntry>): Completable
    fun updateLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToEdit: List<FoodLogEntry>): Completable
    fun addLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToTrack: List<WorkoutLogEntry>): Completable
    fun removeLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToDelete: List<WorkoutLogEntry>): Completable
    fun trackLogItems(cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, itemsToTrack: List<FoodLogEntry>): Completable
    fun saveLogResult(cgmLogId: String, cgmTimeStamp: Long, resultData: Map<Any, Any>?, cgmLogSource: String): Completable
    fun replaceLogEntry(replacementReason: String, replacementType: Int): Single<SensorReplacementResponse>
}

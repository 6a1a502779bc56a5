/*
 * Routes food-log operations for a CGM log to CgmLogService, adding the FOOD log type to the calls
 * from the shared contract. Each method is a one-line pass-through that returns the service's
 * Completable or Single as is, without subscribing to it. Item tracking, edits, deletes and image
 * analysis go to service methods that take no log type. They are keyed by the log id, reading
 * timestamp and source instead.
 */
package app.cgm.data2

import app.cgm.CGMTrackedActivityData
import app.cgm.CgmLogDetails
import app.cgm.CGMTagSummaryData as TagSummaryData
import app.cgm.repo.CgmLogService
import app.cgm.tracking.FoodLog as FoodLogEntry2
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType
import io.reactivex.Completable
import io.reactivex.Single
import org.koin.core.component.KoinComponent

class FoodCgmLogActions(private val trackingRepo: CgmLogService) : CgmLogItemActions<FoodLogEntry2>, KoinComponent {

    /**
     * Fixed at FOOD and passed only to the three contract methods, so the service files and
     * filters those calls as food logs.
     */
    private val logType: CGMLogType = CGMLogType.FOOD

    override fun linkLogs(
        cgmLogId: String,
        cgmTimeStamp: Long,
        logList: List<Long>,
        cgmLogSource: String
    ): Completable {
        return trackingRepo.syncLogList(cgmLogId, cgmTimeStamp, logType, logList, cgmLogSource)
    }

    override fun getDayLogs(cgmTimeStamp: Long, tagImage: Boolean?): Single<CgmLogDetails> {
        return trackingRepo.fetchLogsByType(cgmTimeStamp, logType, tagImage)
    }

    override fun getLogDetails(cgmLogId: String, cgmTimestamp: Long): Single<CGMTrackedActivityData> {
        return trackingRepo.fetchLogDetail(cgmLogId, cgmTimestamp, logType)
    }

    fun deleteItems(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        itemsToDelete: List<FoodLogEntry2>
    ): Completable {
        return trackingRepo.deleteLogItems(cgmLogId, cgmTimeStamp,cgmLogSource,itemsToDelete)
    }

    fun editItems(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        itemsToEdit: List<FoodLogEntry2>
    ): Completable {
        return trackingRepo.updateLogItems(cgmLogId, cgmTimeStamp,cgmLogSource,itemsToEdit)
    }

    /**
     * Sends the image's pixel width and height with the log id and timestamp, and returns the
     * service's tag summary for that log.
     */
    fun analyzeImage(
        cgmLogId: String,
        cgmTimeStamp: Long,
        imageWidth: Int,
        imageHeight: Int
    ): Single<TagSummaryData> {
        return trackingRepo.fetchLogImage(cgmLogId, cgmTimeStamp, imageWidth, imageHeight)
    }

    fun trackItems(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        itemsToTrack: List<FoodLogEntry2>
    ) : Completable {
        return trackingRepo.trackLogItems(cgmLogId, cgmTimeStamp,cgmLogSource,itemsToTrack)
    }
}

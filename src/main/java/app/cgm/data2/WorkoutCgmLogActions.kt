/*
 * Routes workout-log operations for a CGM log to CgmLogService, adding the WORKOUT log type to the
 * calls from the shared contract. Every method is a one-line pass-through that returns the
 * service's Rx type as is. Unlike the food actions, item changes go to removeLogItems,
 * editLogItems and addLogItems, and there is no image analysis.
 */
package app.cgm.data2

import app.cgm.CGMTrackedActivityData
import app.cgm.CgmLogDetails
import app.cgm.repo.CgmLogService
import app.cgm.tracking.WorkoutLog as WorkoutLog2
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType
import io.reactivex.Completable
import io.reactivex.Single
import org.koin.core.component.KoinComponent

class WorkoutCgmLogActions(private val trackingRepo: CgmLogService) : CgmLogItemActions<WorkoutLog2>, KoinComponent {

    /**
     * Fixed at WORKOUT and passed only to the three contract methods; the item methods below send
     * no log type.
     */
    private val logType: CGMLogType = CGMLogType.WORKOUT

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
        itemsToDelete: List<WorkoutLog2>
    ): Completable {
        // Items are passed unchanged along with the log id, reading timestamp and source that
        // identify the log they belong to.
        return trackingRepo.removeLogItems(cgmLogId, cgmTimeStamp, cgmLogSource, itemsToDelete)
    }

    fun editItems(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        itemsToEdit: List<WorkoutLog2>
    ): Completable {
        return trackingRepo.editLogItems(cgmLogId, cgmTimeStamp, cgmLogSource, itemsToEdit)
    }

    fun trackItems(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        itemsToTrack: List<WorkoutLog2>
    ): Completable {
        return trackingRepo.addLogItems(cgmLogId, cgmTimeStamp, cgmLogSource, itemsToTrack)
    }
}

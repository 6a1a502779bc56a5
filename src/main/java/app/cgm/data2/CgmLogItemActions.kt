/*
 * Declares the contract for one kind of CGM log: linking log ids to a reading, fetching a day's
 * logs, and fetching one log's details.
 */
package app.cgm.data2

import app.cgm.CGMTrackedActivityData
import app.cgm.CgmLogDetails
import io.reactivex.Completable
import io.reactivex.Single

interface CgmLogItemActions<T> {

    fun linkLogs(
        cgmLogId: String,
        cgmTimeStamp: Long,
        logList: List<Long>,
        cgmLogSource: String
    ): Completable

    fun getDayLogs(cgmTimeStamp: Long, tagImage: Boolean?): Single<CgmLogDetails>

    fun getLogDetails(cgmLogId: String, cgmTimestamp: Long): Single<CGMTrackedActivityData>

}

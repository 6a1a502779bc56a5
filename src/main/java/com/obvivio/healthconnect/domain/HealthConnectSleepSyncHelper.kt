/*
 * Reads Health Connect sleep sessions for a window of days and saves them through a repository.
 * checkAndSyncForPastDays is the entry point: it raises isSyncing, then checks, in order,
 * first-sync state, platform status, client availability and sleep permissions, and returns false
 * at the first failure. When all pass, it gets the window from computeDateRange. checkAndSync then
 * reads the sessions on the IO dispatcher, and storeToDb turns them into rows before one
 * saveSleepSessions call. Toasts explain a failed check only when the call came from a user click.
 */
package com.obvivio.healthconnect.domain

import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import android.os.Build
import android.os.Looper
import android.widget.Toast
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import app.health.model.SleepSessionData
import app.health.model.SleepStageData
import healthconnect.data.HealthConnectRepository
import app.async.ResultCallback
import com.obvivio.basic.R
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@RequiresApi(Build.VERSION_CODES.O)
object HealthConnectSleepSyncHelper {

    /**
     * Raised at the start of checkAndSyncForPastDays and lowered on each of its early returns and
     * on checkAndSync's success, cancellation and error paths. Only this object writes it; callers
     * can read it.
     */
    var isSyncing = false
        private set

    /**
     * Switches to the main dispatcher because Toast needs a looper thread. Any exception goes to
     * CrashReporter instead of propagating, so a failed toast never changes the sync result.
     */
    private suspend fun showToast(@StringRes message: Int) {
        withContext(Dispatchers.Main) {
            val context = BaseApplication.AppComponentHolder.getAppContext()
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT)
                    .show()
                // Only logs a debug line when the current looper is not the main one; the toast
                // has already been shown at that point.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }

    }

    /**
     * Flattens sessions into SleepStageData rows. A session without stages becomes one row, and a
     * session with stages becomes one row per stage. Every row copies the parent session's
     * metadata fields.
     */
    @WorkerThread
    private suspend fun storeToDb(
        healthConnectRepo: HealthConnectRepository,
        sleepData: List<SleepSessionData>,
        firstDay: Instant,
        lastDay: Instant,
        isBgPassive: Boolean
    ) {
        IxtevoLogger.debug("debug-hc", "Sleep storeToDb: size=${sleepData.size}")
        val dbRecords = mutableListOf<SleepStageData>()
        sleepData.forEach { record ->
            val start = Date(record.startTime.toEpochMilli())
            val end = Date(record.endTime.toEpochMilli())
            val startZoneOffset = record.startZoneOffset
            val endZoneOffset = record.endZoneOffset
            val duration = record.duration
            val stages = record.stages.size
            IxtevoLogger.debug(
                "debug-hc",
                "Sleep Logs for start=$start, end=$end duration=$duration, stages=$stages"
            )
            // A stageless session is stored as a single row spanning the whole session, keyed by
            // the session uid, with a null stageType.
            if (record.stages.isEmpty()) {
                val dbRecord = SleepStageData(
                    sessionId = record.uid,
                    startDate = start.time,
                    endDate = end.time,
                    stageType = null,
                    metaDataId = record.metadata?.id,
                    clientRecordId = record.metadata?.clientRecordId,
                    clientRecordVersion = record.metadata?.clientRecordVersion,
                    dataOrigin = record.metadata?.dataOrigin?.packageName,
                    lastModifiedTime = record.metadata?.lastModifiedTime?.toEpochMilli()
                )
                dbRecords += dbRecord
            } else {
                record.stages.forEach { item ->
                    val startTime: Long = item.startTime.toEpochMilli()
                    val endTime: Long = item.endTime.toEpochMilli()
                    // Each stage gets its own uid built from the session uid and the stage's time range
                    val id = "$startTime:$endTime".hashCode()
                    // For a stage running from 1000 to 2000 ms, the key becomes "<session uid>:"
                    // plus the hash of "1000:2000". Two stages in one session with the same range
                    // therefore share a key.
                    val uid = "${record.uid}:$id"
                    // These zoned times only feed the log line below; the row stores raw epoch
                    // millis. The stage start uses the session's start offset and the stage end
                    // uses its end offset.
                    val startDateTime =
                            HealthConnectHelper.toZonedDateTime(item.startTime, startZoneOffset)
                    val endDateTime =
                            HealthConnectHelper.toZonedDateTime(item.endTime, endZoneOffset)
                    val activity = item.stage
                    IxtevoLogger.debug(
                        "debug-hc", "Item id=$uid, start=${startDateTime}, end=${endDateTime}, activity=${activity}"
                    )
                    val dbRecord = SleepStageData(
                        sessionId = uid,
                        startDate = startTime,
                        endDate = endTime,
                        stageType = item.stage,
                        metaDataId = record.metadata?.id,
                        clientRecordId = record.metadata?.clientRecordId,
                        clientRecordVersion = record.metadata?.clientRecordVersion,
                        dataOrigin = record.metadata?.dataOrigin?.packageName,
                        lastModifiedTime = record.metadata?.lastModifiedTime?.toEpochMilli()
                    )
                    dbRecords += dbRecord
                }
            }
        }
        // The whole batch goes over in one call, even when it is empty, together with the window
        // bounds in epoch millis.
        healthConnectRepo.saveSleepSessions(
            dbRecords,
            firstDay.toEpochMilli(),
            lastDay.toEpochMilli(),
            isBgPassive
        )
    }

    @WorkerThread
    private suspend fun checkAndSync(
        repo: HealthConnectRepository,
        firstDayDateTime: ZonedDateTime,
        lastDayDateTime: ZonedDateTime,
        isBgPassive: Boolean,
        listener: ResultCallback<Boolean>?
    ): Boolean {
        // Any Throwable but a cancellation becomes a false result; a cancellation is rethrown. The
        // listener is called only on success, and on the IO thread.
        return try {
            // The non-null assertions only unwrap the platform type; toInstant on a ZonedDateTime
            // returns a value.
            val startTime = firstDayDateTime.toInstant()!!
            val endTime = lastDayDateTime.toInstant()!!
            val startSec = firstDayDateTime.toEpochSecond()
            val endSec = lastDayDateTime.toEpochSecond()
            val startMilli = startTime.toEpochMilli()
            val endMilli = endTime.toEpochMilli()
            IxtevoLogger.debug(
                    "debug-hc",
                    "Sleep checkAndSync: start= $firstDayDateTime ($startSec), \nend= $lastDayDateTime ($endSec), " +
                            "\nstartInstant= $startTime ($startMilli), \nendInstant= $endTime ($endMilli"
            )
            // Both the read and the store finish inside this IO block before isSyncing is lowered,
            // so the flag stays raised for the whole read-and-save.
            withContext(Dispatchers.IO) {
                val sleepData = HealthConnectHelper.readSleepSessions(repo, startTime, endTime)
                storeToDb(repo, sleepData, startTime, endTime, isBgPassive)
                listener?.onResult(true)
            }
            isSyncing = false
            true
        } catch (e: CancellationException) {
            isSyncing = false
            throw e
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            isSyncing = false
            false
        }
    }

    /**
     * Each failed precondition lowers isSyncing and returns false before any Health Connect read.
     * The order of the checks decides which toast a user sees when several would fail.
     */
    suspend fun checkAndSyncForPastDays(
        isFirstSleepLogSyncDone: Boolean,
        healthConnectRepo: HealthConnectRepository,
        days: Int,
        isBgPassive: Boolean,
        source: String,
        fromUserClick: Boolean = false,
        startDate: Calendar? = null,
        listener: ResultCallback<Boolean>? = null
    ): Boolean {
        isSyncing = true
        if (!isFirstSleepLogSyncDone) {
            isSyncing = false
            if (fromUserClick) showToast(R.string.firstSyncRequired)
            return false
        }
        val status = healthConnectRepo.status
        if (status == HealthConnectStatus.NOT_SUPPORTED) {
            isSyncing = false
            if (fromUserClick) showToast(R.string.notSupported)
            return false
        }
        if (status == HealthConnectStatus.SCREEN_LOCK_DISABLED) {
            isSyncing = false
            if (fromUserClick) showToast(R.string.screenLockDisabled)
            return false
        }
        if (!healthConnectRepo.isClientAvailable) {
            isSyncing = false
            if (fromUserClick) showToast(R.string.notReady)
            return false
        }
        val permissionSet =
            HealthConnectPermissions.sleepPermissionStrings
        val isGranted = healthConnectRepo.hasPermissions(permissionSet)
        // Comparing with true sends both a false and a null permission result to the failure
        // branch.
        return if (isGranted == true) {
            IxtevoLogger.debug("debug-hc", "Sleep checkAndSyncForPastDays: days= $days, source= $source")
            val (firstDayDateTime, lastDayDateTime) = computeDateRange(startDate, days)
            checkAndSync(
                healthConnectRepo,
                firstDayDateTime,
                lastDayDateTime,
                isBgPassive,
                listener
            )
        } else {
            isSyncing = false
            if (fromUserClick) showToast(R.string.checkFailed)
            false
        }
    }

    /**
     * Builds the sync window. With no startDate, or a startDate that is today, the window runs
     * from noon `days` days ago to the current moment. For example, with days = 7 it runs from
     * noon of day D−7 to now on day D. Otherwise it runs from noon `days` days before startDate's
     * day to 23:59 on that day. With days = 0, the window starts at noon of the end day itself.
     */
    @VisibleForTesting
    fun computeDateRange(
        startDate: Calendar?,
        days: Int
    ): Pair<ZonedDateTime, ZonedDateTime> {
        val lastDayDateTime: ZonedDateTime
        val firstDayDateTime: ZonedDateTime
        if (startDate == null || DateUtils2.isToday(startDate)) {
            // The end is the current moment rather than the end of today, so nothing later than
            // now is asked for.
            lastDayDateTime = ZonedDateTime.now()
            firstDayDateTime =
                    ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).minusDays(days.toLong())
                        .withHour(
                            12
                        )
        } else {
            val instant = startDate.toInstant()
            // The day boundaries use the Calendar's own time zone, so the truncation to midnight
            // follows that zone rather than the device default.
            val zoneId = startDate.timeZone.toZoneId()
            lastDayDateTime =
                    ZonedDateTime.ofInstant(instant, zoneId).truncatedTo(ChronoUnit.DAYS)
                        .withHour(
                            23
                        ).withMinute(59)
            // The same instant and zone as the end, shifted back `days` days and set to noon. The
            // start of the window is therefore always midday, never midnight.
            firstDayDateTime = ZonedDateTime.ofInstant(instant, zoneId)
                .truncatedTo(ChronoUnit.DAYS)
                .minusDays(days.toLong())
                .withHour(12)
        }
        return Pair(firstDayDateTime, lastDayDateTime)
    }


}

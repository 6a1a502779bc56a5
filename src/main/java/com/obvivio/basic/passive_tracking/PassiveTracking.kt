/*
 * Decides whether passive background syncing may run and drives it with either a one-shot alarm or
 * a periodic WorkManager job, and also offers suspend functions that each sync one Health Connect
 * metric. checkAndEnqueueWork and checkAlarm first check canEnqueue, then rescheduleAlarmIfNeeded
 * picks the alarm whenever the network is connected; the periodic work is used only when it is
 * not. The time of the pending alarm is kept in PassiveTrackingPreferences, where 0 means no alarm
 * is recorded. The sync functions return early when their helper's flag is set, catch and report
 * every Throwable, and record successful runs in LastSyncPreference.
 */
package com.obvivio.basic.passive_tracking

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import applock.AppStatusHolder
import app.cgm.repo.CgmRepository
import cgm.sync.CgmLogSyncTask
import com.obvivio.basic.R
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.cgm.data.HealthConnectBloodGlucoseSyncHelper
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.passive_tracking.receiver.PassiveTrackingAlarmReceiver
import com.obvivio.basic.passive_tracking.work.PassiveTrackingWorker
import com.obvivio.basic.services.WeightLogSyncIntentService
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.cancelAlarm
import com.obvivio.basic.utils.setAlarm
import com.obvivio.cgm.utils.SensorType
import com.obvivio.healthconnect.domain.HealthConnectActivitySyncHelper
import com.obvivio.healthconnect.domain.HealthConnectHelper
import com.obvivio.healthconnect.domain.HealthConnectHydrationSyncHelper
import com.obvivio.healthconnect.domain.HealthConnectSleepSyncHelper
import com.obvivio.healthconnect.domain.HealthConnectWeightSyncHelper
import com.obvivio.integrations.data.VitalsRepo
import com.obvivio.integrations.data.remote.VitalsSyncApiController
import com.obvivio.integrations.domain.HealthConnectVitalsSyncHelper
import app.util.ext.isNetworkConnected
import app.featureflags2.FeatureFlagPreferences
import healthconnect.data.HealthConnectRepository
import healthconnect.HealthConnectHolder
import java.time.Instant
import java.time.ZonedDateTime
import java.util.Date
import java.util.concurrent.TimeUnit
import checker.NotificationPermissionChecker
import app.health.data.PassiveTrackingPreferences

/**
 * Passive/background tracking which can sync some Health Connect metrics like weight, sleep and activity.
 * It also builds an ongoing notification.
 */
object PassiveTracking {

	private const val PASSIVE_TRACKING_TAG = "PassiveTrackingWorker"
	private const val PASSIVE_TRACKING_ALARM_REQ_CODE = 50001235
	/**
	 * 900000 ms is 15 minutes; used as the alarm offset, the periodic work interval and the work's
	 * initial delay.
	 */
	private const val PERIODIC_SYNC_INTERVAL = 900000L
	/**
	 * Read in minutes, because enqueueWork pairs it with TimeUnit.MINUTES.
	 */
	private const val PERIODIC_FLEX_INTERVAL = 5L
	/**
	 * Weight window is 30 days when no previous weight sync timestamp exists, otherwise the 7 days
	 * below.
	 */
	private const val HC_WEIGHT_DAYS_QUERY_ON_FIRST_SYNC = 30
	private const val HC_WEIGHT_DAYS_QUERY = 7
	private const val HC_SLEEP_DAYS_QUERY = 2
	private const val HC_HYDRATION_DAYS_QUERY = 1
	/**
	 * Oldest allowed start of the glucose window; a server time can only move the start later,
	 * never earlier.
	 */
	private const val HC_BLOOD_GLUCOSE_QUERY_DAYS = 14
	private const val HC_ACTIVITY_DAYS_QUERY = 1

	/**
	 * Cancels the periodic work before the alarm; a failure while cancelling work is reported and
	 * swallowed, so the alarm is still cancelled.
	 */
	@JvmStatic
	@WorkerThread
	fun stop(context: Context) {
		cancelWork(context)
		cancelTrackingAlarm(context)
	}

	// True when work infos exist and none of them has finished yet
	@WorkerThread
	private fun isWorkFinished(context: Context): Boolean {
		// Blocks on the ListenableFuture, which is why callers must be off the main thread.
		val workInfoList = WorkManager.getInstance(context)
			.getWorkInfosForUniqueWork(PASSIVE_TRACKING_TAG).get()
		// With nothing enqueued this returns false, so cancelWork has nothing to cancel.
		if (workInfoList.isEmpty()) return false
		return workInfoList.all { workInfo -> !workInfo.state.isFinished }
	}

	@WorkerThread
	private fun cancelTrackingAlarm(context: Context) {
		val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		// The PendingIntent is rebuilt with the same request code and receiver intent that
		// scheduleAlarm used, which is what lets the cancel match the pending alarm.
		alarmManager.cancelAlarm(PASSIVE_TRACKING_ALARM_REQ_CODE, getAlarmPendingIntent(context))
		val preferences = PassiveTrackingPreferences.instanceLazy
		// Logs only when an alarm time was actually recorded, so repeated cancels stay quiet.
		if (preferences.getLastSetPassiveAlarm() > 0) {
			CrashReporter.logInfo("PassivePassive: Passive tracking alarm cancelled")
		}
		// Resetting to 0 makes the next rescheduleAlarmIfNeeded treat the alarm as expired and
		// schedule a new one.
		preferences.setLastSetPassiveAlarm(0)
	}

	@WorkerThread
	private fun cancelWork(context: Context) {
		try {
			val workFinished = isWorkFinished(context)
			if (workFinished) {
				val cancelResult =
					WorkManager.getInstance(context).cancelUniqueWork(PASSIVE_TRACKING_TAG).result
				// isDone is read right away without waiting, so the log line may be skipped even
				// when the cancel later succeeds.
				if (cancelResult.isDone) {
					CrashReporter.logInfo("PassivePassive: Passive tracking work cancelled")
				}
			}
		} catch (t: Throwable) {
			CrashReporter.logException(t)
		}
	}

	@WorkerThread
	fun checkAlarm(context: Context) {
		// Unlike checkAndEnqueueWork, this ignores the app lock and never touches the periodic
		// work.
		if (canEnqueue(context)) {
			rescheduleAlarmIfNeeded(context)
		} else {
			cancelTrackingAlarm(context)
		}
	}

	// Returns true when the alarm is used instead of the periodic work
	@SuppressLint("SimpleDateFormat")
	@WorkerThread
	private fun rescheduleAlarmIfNeeded(context: Context): Boolean {
		// Returning false sends checkAndEnqueueWork to the periodic-work path, whose CONNECTED
		// constraint waits for the network instead.
		if (!context.isNetworkConnected()) {
			return false
		}

		val preferences = PassiveTrackingPreferences.instanceLazy
		val lastSetAlarmTime = preferences.getLastSetPassiveAlarm()
		// An alarm recorded for a future time is left alone; e.g. now 1,000,000 and stored
		// 1,500,000 returns true with no new alarm.
		if (lastSetAlarmTime > System.currentTimeMillis()) {
			return true
		}

		// Otherwise a new alarm is set 15 minutes out; e.g. now 1,000,000 gives 1,900,000, which
		// is also stored as the last set alarm.
		val futureAlarmTime = System.currentTimeMillis() + PERIODIC_SYNC_INTERVAL
		scheduleAlarm(context, futureAlarmTime)
		preferences.setLastSetPassiveAlarm(futureAlarmTime)

		return true
	}

	@VisibleForTesting
	fun isPassiveTrackingAllowed(
		isAndroid8AndAbove: Boolean,
		passiveTrackingEnabled: Boolean,
		bgPassiveTrackingEnabled: Boolean,
		isHealthConnectConnected: Boolean,
		isNotificationPermissionGranted: Boolean,
	): Boolean {
		// Every condition must hold; a single false disables passive tracking.
		return isAndroid8AndAbove && passiveTrackingEnabled && bgPassiveTrackingEnabled &&
			isHealthConnectConnected && isNotificationPermissionGranted
	}

	private fun canEnqueue(context: Context): Boolean {
		val isAndroid8AndAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
		val featureFlags = FeatureFlagPreferences.instance
		val passiveTrackingEnabled = featureFlags.passiveTrackingEnabled
		val bgPassiveTrackingEnabled = featureFlags.bgPassiveTracking
		val isHCEnabled = featureFlags.healthConnect
		// Health Connect counts as connected only when the feature flag is on, the holder reports
		// it available and LocalUtils reports a connection; evaluation stops at the first false.
		val isHealthConnectConnected =
			isHCEnabled && HealthConnectHolder.getInstance(context).isAvailable &&
				LocalUtils.instance.isHealthConnectConnected()
		val isNotificationPermissionGranted = NotificationPermissionChecker.isPermissionGranted(context)
		return isPassiveTrackingAllowed(
			isAndroid8AndAbove,
			passiveTrackingEnabled,
			bgPassiveTrackingEnabled,
			isHealthConnectConnected,
			isNotificationPermissionGranted
		)
	}

	@WorkerThread
	fun checkAndEnqueueWork(context: Context) {
		// A null lock status is treated as unlocked.
		if (AppStatusHolder.getInstance(context).appLockStatus?.isLocked == true) {
			CrashReporter.logWarning("PassivePassive: Passive tracking checkAndEnqueueWork skipped, user is locked")
			return
		}

		val canEnqueue = canEnqueue(context)
		if (!canEnqueue) {
			CrashReporter.logWarning("PassivePassive: Passive tracking checkAndEnqueueWork, canEnqueue=$canEnqueue")
			// When tracking is not allowed, both the work and the alarm are torn down rather than
			// just left unscheduled.
			stop(context)
			return
		}

		// The alarm path wins whenever it is taken, so any periodic work is cancelled to avoid
		// running both.
		val result = rescheduleAlarmIfNeeded(context)
		if (result) {
			cancelWork(context)
			return
		}

		// Offline path: the alarm is cleared and periodic work is used instead.
		cancelTrackingAlarm(context)
		val workInfo =
			WorkManager.getInstance(context).getWorkInfosForUniqueWork(PASSIVE_TRACKING_TAG)
				.get()
				.firstOrNull()

		workInfo?.let {
			// Only the first work info is checked; work whose next run time is already past is
			// enqueued again, e.g. next run 900 with now 1,000.
			if (workInfo.nextScheduleTimeMillis < System.currentTimeMillis()) {
				enqueueWork(context)
			}
			// Existing work with a future run time is kept as is.
			return
		}
		enqueueWork(context)
	}

	@WorkerThread
	private fun enqueueWork(context: Context) {
		try {
			// Runs every 15 minutes with a 5-minute flex window, waits 15 minutes before the first
			// run, and only runs with a connected network and battery not low.
			val workRequest = PeriodicWorkRequest.Builder(
				PassiveTrackingWorker::class.java,
				PERIODIC_SYNC_INTERVAL,
				TimeUnit.MILLISECONDS,
				PERIODIC_FLEX_INTERVAL,
				TimeUnit.MINUTES
			)
				.setInitialDelay(PERIODIC_SYNC_INTERVAL, TimeUnit.MILLISECONDS)
				.setConstraints(
					Constraints.Builder()
						.setRequiresBatteryNotLow(true)
						.setRequiredNetworkType(NetworkType.CONNECTED)
						.build()
				)
				.build()

			// CANCEL_AND_REENQUEUE replaces any existing work under the same name, restarting its
			// schedule.
			WorkManager.getInstance(context).enqueueUniquePeriodicWork(
				PASSIVE_TRACKING_TAG,
				ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
				workRequest
			)
		} catch (t: Throwable) {
			CrashReporter.logException(t)
		}
	}

	/**
	 * Blocks on the work-info future and describes only the first entry, falling back to a fixed
	 * string when there is none.
	 */
	fun describeWorkInfo(workManager: WorkManager): String {
		val workInfo =
			workManager.getWorkInfosForUniqueWork(PASSIVE_TRACKING_TAG)
				.get()
				.firstOrNull()
		workInfo?.run {
			val uuid = id
			val state = state
			val scheduleTime = nextScheduleTimeMillis
			val runAttemptCount = runAttemptCount
			return "PassivePassive: Passive tracking, uuid=$uuid, workInfo.state=$state, scheduleTime=${
				Date(
					scheduleTime
				)
			}, runAttemptCount=$runAttemptCount"
		}
		return "PassivePassive: Passive tracking, no workInfo"
	}

	/**
	 * Tapping the tracking notification opens NewGenHomeActivity.
	 */
	private fun getActivityPendingIntent(context: Context): PendingIntent {
		return PendingIntent.getActivity(
			context,
			PASSIVE_TRACKING_ALARM_REQ_CODE,
			Intent(context, NewGenHomeActivity::class.java),
			DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
		)
	}

	/* This function wont check whether alarm need to set or not.
	 * It will just set alarm.
	 */
	fun scheduleAlarm(context: Context, time: Long) {
		val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		setAlarm(
			alarmManager,
			time,
			getAlarmPendingIntent(context),
			true
		)
	}

	private fun getAlarmPendingIntent(context: Context): PendingIntent {
		return PendingIntent.getBroadcast(
			context,
			PASSIVE_TRACKING_ALARM_REQ_CODE,
			Intent(context, PassiveTrackingAlarmReceiver::class.java),
			DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
		)
	}

	/**
	 * Builds on the "misc" channel and does not post anything; setOngoing keeps the notification
	 * from being swiped away once the caller shows it.
	 */
	fun getNotification(context: Context): Notification {
		val title = context.getString(R.string.iq_tracker_channel_title)
		val subtitle = context.getString(R.string.iq_tracker_notify_msg)
		return NotificationCompat.Builder(context, "misc")
			.setContentTitle(title)
			.setContentText(subtitle)
			.setSmallIcon(R.drawable.ic_notification_small)
			.setOngoing(true)
			.setContentIntent(getActivityPendingIntent(context))
			.build()
	}

	@RequiresApi(Build.VERSION_CODES.O)
	suspend fun checkAndSyncWeight(
		lastSync: LastSyncPreference,
		healthConnectRepository: HealthConnectRepository,
	) {
		// When the weight-tracking flag is off, the Health Connect check is not called.
		val canSync =
			FeatureFlagPreferences.instance.healthAppWeightTracking && HealthConnectHelper.canSyncHealthConnectWeight(
				healthConnectRepository
			)

		if (!canSync || HealthConnectWeightSyncHelper.syncInProgress) {
			CrashReporter.logWarning("PassivePassive: Passive tracking checkAndSyncWeight skip, canSync=$canSync, isSyncing=true")
			return
		}

		// First log still pending: request a server sync instead
		if (!healthConnectRepository.isCaloriesEnabled) {
			CrashReporter.logInfo("PassivePassive: Passive Tracking Weight skipped, first workout log pending")
			WeightLogSyncIntentService.requestSync(ObvivioApp.getInstance())
			return
		}

		try {
			val lastWeightSyncTime = lastSync.getHcWeightLastSyncTs()
			// A stored timestamp below 1, such as 0 before any sync, selects the 30-day first-sync
			// window; any earlier sync selects 7 days.
			val numDaysToQueryWeight = if (lastWeightSyncTime < 1) {
				HC_WEIGHT_DAYS_QUERY_ON_FIRST_SYNC
			} else {
				HC_WEIGHT_DAYS_QUERY
			}

			// The callback marks weight as synced whatever value it is passed.
			HealthConnectWeightSyncHelper.checkAndSyncForPastDays(
				healthConnectRepository,
				true,
				numDaysToQueryWeight,
				true,
				true
			) { isHCEnabled ->
				lastSync.markHcWeightSynced()
			}
		} catch (t: Throwable) {
			CrashReporter.logException(t)
		}
	}

	@RequiresApi(Build.VERSION_CODES.O)
	suspend fun checkAndSyncSleep(
		isFirstLogTriggeredFromHC: Boolean,
		lastSync: LastSyncPreference,
		healthConnectRepository: HealthConnectRepository,
		caller: String,
	) {
		if (HealthConnectSleepSyncHelper.isSyncing) {
			CrashReporter.logWarning("PassivePassive: Passive tracking checkAndSyncSleep skip, isSyncing=true")
			return
		}

		try {
			// Sleep is marked synced in the callback regardless of resultSuccess, over a 2-day
			// window.
			HealthConnectSleepSyncHelper.checkAndSyncForPastDays(
				isFirstLogTriggeredFromHC,
				healthConnectRepository,
				HC_SLEEP_DAYS_QUERY,
				true,
				caller
			) { resultSuccess ->
				lastSync.markHcSleepSynced()
			}
		} catch (t: Throwable) {
			CrashReporter.logException(t)
		}
	}


	@RequiresApi(Build.VERSION_CODES.O)
	suspend fun checkAndSyncWater(
		lastSync: LastSyncPreference,
		healthConnectRepository: HealthConnectRepository,
	) {
		if (HealthConnectHydrationSyncHelper.syncInProgress) {
			CrashReporter.logWarning("PassivePassive: Passive tracking checkAndSyncWater skip, isSyncing=true")
			return
		}

		try {
			// Hydration covers 1 day, and the callback marks water synced regardless of isSynced.
			HealthConnectHydrationSyncHelper.checkAndSyncWaterForDays(
				healthConnectRepository,
				HC_HYDRATION_DAYS_QUERY,
				true,
				true
			) { isSynced ->
				lastSync.markHcWaterSynced()
			}
		} catch (t: Throwable) {
			CrashReporter.logException(t)
		}
	}

	suspend fun checkAndSyncBloodGlucose(
		lastSync: LastSyncPreference,
		healthConnectRepository: HealthConnectRepository,
		cgmRepository: CgmRepository,
		sensorType: SensorType,
	) {
		if (HealthConnectBloodGlucoseSyncHelper.isEnabled) {
			CrashReporter.logWarning("PassivePassive: Passive tracking checkAndSyncBloodGlucose skip, isSyncing=true")
			return
		}

		if (!cgmRepository.isSyncing()) {
			CrashReporter.logWarning("PassivePassive: Passive tracking checkAndSyncBloodGlucose skip, FA false")
			return
		}

		try {
			val defaultStartTime =
				HealthConnectBloodGlucoseSyncHelper.getInstantDaysAgo(HC_BLOOD_GLUCOSE_QUERY_DAYS)
			// A missing server time falls back to the 14-day default.
			val serverConfigTime =
				cgmRepository.fetchServerTime()
					?: defaultStartTime
			// The later of the two instants wins; e.g. a server time 3 days ago beats the 14-day
			// default, while one 20 days ago is clamped to 14 days.
			val fromTimeMs = maxOf(serverConfigTime.toEpochMilli(), defaultStartTime.toEpochMilli())
			val fromDateTime = Instant.ofEpochMilli(fromTimeMs)
			val toDateTime = ZonedDateTime.now().toInstant()

			val isSynced = HealthConnectBloodGlucoseSyncHelper.checkAndSyncForPastDays(
				healthConnectRepo = healthConnectRepository,
				startTime = fromDateTime,
				endTime = toDateTime,
				cgmRepo = cgmRepository,
				sensorType = sensorType,
			)

			// Only a successful import triggers the CGM upload request and updates the glucose
			// sync time.
			if (isSynced) {
				CgmLogSyncTask.getInstance().requestApiCall(false)
				lastSync.markHcBloodGlucoseSynced()
			}
		} catch (t: Throwable) {
			CrashReporter.logException(t)
		}
	}

	@RequiresApi(Build.VERSION_CODES.O)
	suspend fun checkAndSyncActivity(
		lastSync: LastSyncPreference,
		healthConnectRepository: HealthConnectRepository,
	) {
		val canSync = HealthConnectHelper.canSyncHealthConnectActivity(healthConnectRepository)

		if (!canSync || HealthConnectActivitySyncHelper.syncInProgress) {
			CrashReporter.logWarning("PassivePassive: Passive tracking checkAndSyncActivity skip, canSync=$canSync, isSyncing=true")
			return
		}

		// First log still pending: request a server sync instead
		if (!healthConnectRepository.isMigrated) {
			CrashReporter.logInfo("PassivePassive: Passive Tracking Activity skipped, first workout log pending")
			WorkoutLogSyncIntentService.runSyncInBackground(ObvivioApp.getInstance())
			return
		}

		try {
			// Activity is synced for 1 day, and the sync time is updated only when the helper
			// returns true.
			val isSynced = HealthConnectActivitySyncHelper.checkAndSyncForPastDays(
				healthConnectRepository,
				true,
				HC_ACTIVITY_DAYS_QUERY,
				true,
				true
			)

			if (isSynced) {
				lastSync.markHcSynced()
			}
		} catch (t: Throwable) {
			CrashReporter.logException(t)
		}
	}

	@RequiresApi(Build.VERSION_CODES.O)
	suspend fun checkAndSyncVitals(
		lastSync: LastSyncPreference,
		healthConnectRepository: HealthConnectRepository,
		vitalsRepository: VitalsRepo,
	) {
		if (HealthConnectVitalsSyncHelper.syncing) {
			CrashReporter.logWarning("PassivePassive: Passive tracking checkAndSyncVitals skip, isSyncing=true")
			return
		}

		try {
			// The vitals window is fixed at 1 day.
			val result = HealthConnectVitalsSyncHelper.checkAndSyncForPastDays(
				healthConnectRepository,
				vitalsRepository,
				1
			)

			// Request a server sync if data synced or if passive tracking is disabled
			if (result.syncSuccess || !vitalsRepository.isPassiveTrackingEnabled()) {
				VitalsSyncApiController.getInstance().requestSync(true)
				lastSync.markHcVitalsSynced()
			}
		} catch (t: Throwable) {
			CrashReporter.logException(t)
		}
	}

	/**
	 * Returns the standby bucket on API 28 and above; on older versions, or if the lookup throws,
	 * it returns Int.MIN_VALUE, which callers must treat as no value.
	 */
	fun getAppStandbyBucket2(context: Context): Int {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				val usageStatsManager =
					context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
				return usageStatsManager.appStandbyBucket
			}
			return Int.MIN_VALUE
		} catch (t: Throwable) {
			CrashReporter.logException(t)
		}
		return Int.MIN_VALUE
	}
}

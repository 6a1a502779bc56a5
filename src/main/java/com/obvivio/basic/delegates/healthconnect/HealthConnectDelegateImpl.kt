/*
 * Implements HealthDataStore by routing Health Connect data and connection state into the app's
 * preferences, local databases, workout and weight logs and server calls. Feature flags and the
 * stored filter config decide permissions and state; several properties hinge on isSyncing. Most
 * suspend methods switch to Dispatchers.IO, catch failures, log them through CrashReporter and
 * return false, so callers get a Boolean instead of an exception. Water and exercise data go into
 * the lazily opened passive tracking database before optional sync requests. Weight is checked
 * against any existing log for the date, and sleep stages are mapped to SleepSession objects for
 * the repository.
 */
package com.obvivio.basic.delegates.healthconnect

import android.content.Context
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.passive_tracking.PassiveTrackingDatabase
import com.obvivio.basic.passive_tracking.PassiveTrackingSource
import com.obvivio.basic.passive_tracking.exercise.data.api.model.ExerciseSource
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.ConnectedDevicePostData
import com.obvivio.basic.services.HandleUserActionIntentService
import com.obvivio.basic.services.WeightLogSyncIntentService
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.utils.ActivityTracker
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.WorkoutLogUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.renmeNex.data.model.SourceType
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker
import com.obvivio.trackers.sleep.data.SleepTrackerSource
import com.obvivio.trackers.sleep.domain.SleepStages
import app.sleep.data.SleepSession
import app.sleep.tracker.SleepTrackerRepository
import app.health.model.SleepStageData
import app.featureflags2.FeatureFlagPreferences
import app.water.sync.WaterDataSync
import app.lanvefen.RawLanveFenTask
import exercise.sync.ExerciseSync
import sync.PassiveWorkoutSync
import sync.WorkoutLogSync
import healthconnect.data.HealthDataStore
import healthconnect.data.HealthConnectHydrationData
import healthconnect.data.ExerciseSessionData
import healthconnect.data.ExerciseMinuteAggregateData
import healthconnect.prefs.HealthConnectPrefs
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Delegate implementation for Health Connect.
 */
class HealthConnectDelegateImpl(
  private val context: Context,
  private val faPreference: FeatureFlagPreferences,
  private val healthConnectPreference: HealthConnectPrefs,
  private val sleepTrackerRepository: SleepTrackerRepository,
  private val localUtils: LocalUtils,
  private val appConfigPreference: AppConfigPreference,
  private val baseProfile: AppPreferences
) : HealthDataStore {

  // Lazy initialization of the database
  private val passiveTrackingDatabase by lazy {
    // Opened on first access, so building the delegate touches no database; saveWater and
    // saveExercises share this instance.
    PassiveTrackingDatabase.getDatabase(context)
  }

  /**
   * Replaces the stored set as a whole; readPermissions returns exactly what was saved here.
   */
  override fun savePermissions(permissions: Set<String>) {
    healthConnectPreference.grantedPermissions = permissions
  }

  override val readPermissions: Set<String> get() = healthConnectPreference.grantedPermissions

  /**
   * Empty unless isSyncing is true; a missing config or a null list also yields an empty set.
   */
  override val writePermissions: Set<String> get() {
    return if (isSyncing) {
      appConfigPreference.healthDataFilterConfig?.sourceFilterList?.toSet() ?: emptySet()
    } else emptySet()
  }

  /**
   * Same gating as writePermissions, but read from the glucose filter list.
   */
  override val requiredPermissions: Set<String> get() {
    return if (isSyncing) {
      appConfigPreference.healthDataFilterConfig?.glucoseSourceFilterList?.toSet() ?: emptySet()
    } else emptySet()
  }

  /**
   * True only when both isSyncing flags are set and healthDataOtherTrackers is false.
   */
  override val isConnected: Boolean get() =
    isSyncing && !faPreference.healthDataOtherTrackers

  /**
   * Returns the config's displayName, or an empty string when the config or the name is absent.
   */
  override val lastSyncDate: String get() =
    appConfigPreference.healthDataFilterConfig?.displayName ?: ""

  /**
   * True only when the repository reports the HEALTH_CONNECT sleep tracker entry.
   */
  override val isStepsEnabled: Boolean get() =
    sleepTrackerRepository.getConnectedTracker() === ConnectedSleepTracker.HEALTH_CONNECT

  override val isMigrated: Boolean get() = WorkoutLogSyncIntentService.hasSyncToken()

  override val isHydrationEnabled: Boolean get() = faPreference.healthConnect

  override val isCaloriesEnabled: Boolean get() = WeightLogSyncIntentService.hasWeightLogSyncToken()

  override val isSleepEnabled: Boolean get() = faPreference.hcDashboardCard

  override val isExerciseEnabled: Boolean get() =
    faPreference.healthAppWeightTracking && faPreference.weightTracking

  override val isSyncEnabled: Boolean get() = localUtils.isHealthConnectConnected

  override val isSyncing: Boolean get() =
    faPreference.healthData && faPreference.healthDataSourceFilter

  override fun clearCache() {
    // Opens a web view on the privacy policy URL titled "HealthConnect"; nothing is cleared in
    // this method.
    WebViewActivityv2.startWithOptions(
      context,
      ApiUrls2.PRIVACY_POLICY_URL,
      "HealthConnect",
      true
    )
  }

  /**
   * The outer catch covers a failed connectTracker call and the inner one covers the local profile
   * steps; either way the error is logged and false returned. On success the stored connected
   * sleep tracker is set to null before the refresh.
   */
  override suspend fun isSyncNeeded() = withContext(Dispatchers.IO) {
    return@withContext try {
      sleepTrackerRepository.connectTracker("health_connect").await()
      try {
        ProfileExtrasPref.getInstance().setConnectedSleepTracker(null)
        ObvivioUtils.refreshProfileAndExtras(false, false)
        true
      } catch (ignored: Throwable) {
        CrashReporter.logException(ignored)
        false
      }
    } catch (ignored: Throwable) {
      CrashReporter.logException(ignored)
      false
    }
  }

  /**
   * The server call must succeed before the local tracker type is stored; the profile refresh runs
   * only for an initial upload.
   */
  override suspend fun uploadProfile(isInitialUpload: Boolean) = withContext(Dispatchers.IO) {
    return@withContext try {
      sleepTrackerRepository.setConnectedTracker("health_connect", isInitialUpload).await()
      try {
        ProfileExtrasPref.getInstance().setConnectedSleepTracker(ConnectedSleepTracker.HEALTH_CONNECT.getType())
        if (isInitialUpload) {
          ObvivioUtils.refreshProfileAndExtras(false, false)
        }
        true
      } catch (ignored: Throwable) {
        CrashReporter.logException(ignored)
        false
      }
    } catch (e: Throwable) {
      CrashReporter.logException(e)
      false
    }
  }

  override suspend fun downloadProfile(isReconnect: Boolean) = withContext(Dispatchers.IO) {
    // Built outside the try, so an exception from reading the steps goal reaches the caller.
    val postData = ConnectedDevicePostData("health_connect", LocalUtils.getInstance().stepsCountGoal)
    return@withContext try {
      // execute() blocks the thread, which is why this runs on the IO dispatcher; only Exception
      // is caught here, so Errors propagate.
      val response = User.saveConnectedDeviceInfo(postData).execute()

      // An unsuccessful response returns false without logging and leaves the local tracker
      // unchanged.
      if (response.isSuccessful) {
        localUtils.setConnectedActivityTracker(ActivityTracker.HEALTH_CONNECT)
        if (isReconnect) {
          ObvivioUtils.refreshProfileAndExtras(false, false)
        }
        HandleUserActionIntentService.startGoogleFitConnected()
        true
      } else {
        false
      }
    } catch (e: Exception) {
      CrashReporter.logException(e)
      false
    }
  }

  override suspend fun saveWater(
    hydrationData: List<HealthConnectHydrationData>,
    startDate: Long,
    endDate: Long,
    fromServiceStart: Boolean,
    isBgPassive: Boolean
  ) = withContext(Dispatchers.IO) {
    // Merges the hydration list into the database for the window between startDate and endDate.
    WaterDataSync.syncWaterFromDatabase(
      passiveTrackingDatabase, startDate, endDate,
      hydrationData, PassiveTrackingSource.HEALTH_CONNECT.value
    )
    // A sync request is made only when the call came from a service start.
    if (fromServiceStart) {
      RawLanveFenTask.getOrCreate().requestSync(isBgPassive)
    }
  }

  override suspend fun syncAll(): Boolean = withContext(Dispatchers.IO) {
    return@withContext try {
      // blockingGet waits for the disconnect call on the IO thread; success clears the local
      // tracker to NULL and refreshes the profile.
      val response = User.disconnectConnectedPedometer().blockingGet()
      if (response.isSuccessful) {
        localUtils.setConnectedActivityTracker(ActivityTracker.NULL)
        ObvivioUtils.refreshProfileAndExtras(false, false)
        true
      } else {
        false
      }
    } catch (e: Exception) {
      CrashReporter.logException(e)
      false
    }
  }

  override suspend fun saveActivity(
    dateString: String, steps: Int, distance: Double,
    duration: Int, calories: Double, activityName: String
  ) {
    withContext(Dispatchers.IO) {
      // Looks up a device entry by date, source name and activity; any id of -1 or less means none
      // exists. For example, id 7 updates row 7, while -1 creates a new entry.
      val id = WorkoutLogUtils.getDeviceWorkoutLogIdTrackedForDate(
        dateString, "Health Connect", activityName
      )
      if (id > -1) {
        WorkoutLogUtils.updateDeviceEntry(
          id, steps, distance, duration, calories, "Health Connect",
          context.contentResolver, activityName, 0
        )
      } else {
        WorkoutLogUtils.createDeviceEntry(
          steps, distance, duration, calories, dateString, "Health Connect",
          context.contentResolver, activityName, 0
        )
      }
    }
  }

  /**
   * Runs on the caller's dispatcher, unlike saveActivity.
   */
  override suspend fun deleteActivity(dateString: String, activityName: String) {
    WorkoutLogUtils.removeDeviceEntry(
      context.contentResolver, dateString, "Health Connect", activityName
    )
  }

  /**
   * Not moved to Dispatchers.IO, so the lookup and writes run on the caller's context.
   */
  override suspend fun saveWeight(
    dateString: String,
    weightInKg: Double,
    syncWithServer: Boolean,
    bgPassive: Boolean
  ) {
    IxtevoLogger.log(
      "debug-hc",
      "checkAndInsertOrUpdateWeightData: Weight: $dateString, $weightInKg, $syncWithServer, $bgPassive"
    )

    val logDate = WeightTrackerUtils.getLogByDate(context, dateString)
    // Parses the date string with the yyyy-MM-dd pattern for use by addWeightLog.
    val calendar = DateUtils2.getCalendarFromDateTimeString(
      dateString, "yyyy-MM-dd"
    )

    // For example, 72.5 becomes "72.5"; if conversion fails, null sends the flow into the first
    // branch below, where it is only logged.
    val weightString = try {
      weightInKg.toString()
    } catch (e: Throwable) {
      CrashReporter.logException(e)
      null
    }

    when {
      // Branch order matters: a null or empty weight string is handled before the check for a
      // missing log.
      weightString.isNullOrEmpty() -> CrashReporter.logMessage("Weight string is null")
      logDate == null -> {
        // Entry doesn't exist for date, we can insert
        IxtevoLogger.log("debug-hc", "checkAndInsertOrUpdateWeightData: Insert weight")
        WeightTrackerUtils.addWeightLog(
          context, weightString, calendar, baseProfile.weightUnit, null, null,
          SourceType.HEALTH_CONNECT.value, syncWithServer
        )
      }
      else -> {
        // Old entry exists for date
        when (logDate.sourceType) {
          // sameWeight needs both an equal weight and an existing HEALTH_CONNECT source. An
          // existing MANUAL 70.0 with a new 70.0 gives false and is rewritten as HEALTH_CONNECT;
          // an existing HEALTH_CONNECT 70.0 with 70.0 gives true and is skipped.
          SourceType.APPLE_HEALTH, SourceType.MANUAL, SourceType.COACH, SourceType.HEALTH_CONNECT -> {
            // Other entry, we can update
            val sameWeight = weightInKg == logDate.weight && logDate.sourceType === SourceType.HEALTH_CONNECT

            IxtevoLogger.log(
              "debug-hc",
              "checkAndInsertOrUpdateWeightData: Old entry exists: $dateString, ${logDate.weight}, "
                  + "${logDate.sourceType}, same: $sameWeight"
            )

            // The old entry's imageUrl is passed on so the rewritten log keeps it.
            if (!sameWeight) {
              // addWeightLog updates the date's row itself; the log keeps its image.
              WeightTrackerUtils.addWeightLog(
                context, weightString, calendar, baseProfile.weightUnit,
                logDate.imageUrl, null, SourceType.HEALTH_CONNECT.value, syncWithServer
              )
            }
          }
          // Source types not listed in either branch match nothing, so no write happens for them.
          SourceType.SMART_SCALE_LIFETRON, SourceType.OMRON ->
            // Entry from a connected device exists, skip it
            IxtevoLogger.log(
              "debug-hc",
              "checkAndInsertOrUpdateWeightData: Manual/Coach entry exist, skip $dateString, ${logDate.weight}"
            )
        }
      }
    }
  }

  override suspend fun saveExercises(
    sessionsData: List<ExerciseSessionData>,
    aggregateData: List<ExerciseMinuteAggregateData>,
    startDate: Long,
    endDate: Long,
    fromServiceStart: Boolean,
    isBgPassive: Boolean
  ) = withContext(Dispatchers.IO) {
    // Writes the sessions and minute aggregates for the window, tagged with the Health Connect
    // exercise source.
    ExerciseSync.syncExerciseData(
      passiveTrackingDatabase, startDate, endDate, sessionsData,
      aggregateData, ExerciseSource.HEALTH_CONNECT.value
    )
    // The passive workout sync is requested before the workout log sync, both only on a service
    // start.
    if (fromServiceStart) {
      PassiveWorkoutSync.getInstance().requestSync(isBgPassive)
      WorkoutLogSync.getInstance().requestSync(isBgPassive)
    }
  }

  /**
   * No dispatcher switch here; await suspends on the repository's Rx result.
   */
  override suspend fun saveSleepSessions(
    hcSleepLogSessionData: List<SleepStageData>,
    sessionStartDate: Long,
    sessionEndDate: Long,
    isBgPassive: Boolean
  ) {
    try {
      return sleepTrackerRepository.syncSessions(
        SleepTrackerSource.HEALTH_CONNECT,
        hcSleepLogSessionData.map {
          // Each stage record becomes one SleepSession; epoch-millisecond start and end become
          // Date objects and the stage type goes through SleepStages.fromValue.
          SleepSession(
            it.sessionId,
            Date(it.startDate),
            Date(it.endDate),
            SleepStages.fromValue(it.stageType),
            it.metaDataId,
            it.clientRecordId,
            it.clientRecordVersion,
            it.dataOrigin,
            it.lastModifiedTime
          )
        },
        sessionStartDate, sessionEndDate, isBgPassive
      ).await()
    } catch (e: Throwable) {
      // Failures are logged and swallowed, so the caller gets no sign that the sync failed.
      CrashReporter.logException(e)
    }
  }
}

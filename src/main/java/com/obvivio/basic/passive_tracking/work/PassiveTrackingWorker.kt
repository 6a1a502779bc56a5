/*
 * Runs a background pass that pulls health data from Health Connect into the app's own stores.
 * performWork checks a chain of gates in a fixed order: lock status, background state, sign-in,
 * feature flags, Health Connect connection and SDK level. At the first gate that fails it logs the
 * reason and returns success. Past the gates it runs six sync calls one after another, all sharing
 * one LastSyncPreference and one HealthConnectRepository. Any throwable is logged and the worker
 * still reports success, so WorkManager does not retry it.
 */
package com.obvivio.basic.passive_tracking.work

import android.app.Notification
import android.content.Context
import android.os.Build
import androidx.work.WorkerParameters
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.passive_tracking.PassiveTracking
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.cgm.utils.SensorType
import com.obvivio.integrations.data.VitalsRepo
import com.obvivio.integrations.data.work.BasePassiveTrackingWorker
import app.cgm.repo.CgmRepository
import app.health.data.PassiveTrackingPreferences
import app.featureflags2.FeatureFlagPreferences
import healthconnect.data.HealthConnectRepository
import dependencies.AppDependencies
import dagger.hilt.EntryPoints
import applock.AppLockStatus
import applock.AppStatusHolder
import sleeppreferences.SleepTrackerPreference
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PassiveTrackingWorker(
    context: Context,
    parameters: WorkerParameters
) : BasePassiveTrackingWorker(context, parameters) {

    /**
     * These are the dependencies this worker looks up through EntryPoints with its own
     * application context.
     */
    interface PassiveTrackingDependencies {
        /**
         * These are resolved in performWork only after the lock and background checks pass, so a
         * skipped run never builds them.
         */
        fun getHealthDataSource(): HealthConnectRepository
        fun getVitalsRepo(): VitalsRepo
        fun getSession(): AppPreferences
    }

    override fun createNotification(): Notification {
        return PassiveTracking.getNotification(applicationContext)
    }

    /**
     * withContext waits for its launched child, so the caller resumes only after the timestamp is
     * stored and both log calls have returned.
     */
    private suspend fun sendDebugAnalyticLogs(
        passivePref: PassiveTrackingPreferences,
        inBg: Boolean,
        bucketType: Int
    ) {
        withContext(Dispatchers.IO) {
            launch {
                val message = "PassivePassive: Passive tracking work triggered, " +
                        "inBg=$inBg, bucketType=$bucketType"
                // Each call overwrites the stored value, so the preference only holds the most
                // recent trigger with its wall-clock time.
                passivePref.setLastPassive("$message at ${Date()}")
                CrashReporter.logMessage(message)
                EventLogger.logEventWithState("PassivePassiveWorker", "bg:$inBg", "bt:$bucketType")
            }
        }
    }

    /**
     * Every exit returns Result.success(), whether the run was skipped, finished or failed.
     */
    override suspend fun performWork(): Result {
        try {
            val app = ObvivioApp.getInstance()

            val appStatusHolder: AppStatusHolder = AppStatusHolder.getInstance(app)
            val status: AppLockStatus? = appStatusHolder.lockStatus

            // A null lock status fails the `== true` test, so an unknown status is treated as
            // unlocked and the run continues.
            if (status?.isLocked == true) {
                CrashReporter.logMessage("PassivePassive: Passive tracking work skipped, user is locked")
                return Result.success()
            }

            val passivePref = PassiveTrackingPreferences.instanceLazy
            val inBg = app.activityCallbacks.isAppInBackground
            val bucketType = PassiveTracking.getAppStandbyBucket2(app)
            // Logging happens before the foreground check, so runs that are skipped for being in
            // the foreground are still recorded with their standby bucket.
            sendDebugAnalyticLogs(passivePref, inBg, bucketType)

            // The sync only proceeds while the app is in the background. A foreground launch ends
            // here without syncing.
            if (!inBg) {
                CrashReporter.logMessage("PassivePassive: Passive tracking work skipped, app in foreground")
                return Result.success()
            }

            val dependencies = EntryPoints.get(
                applicationContext,
                PassiveTrackingDependencies::class.java
            )

            if (!dependencies.getSession().isSignedIn) {
                CrashReporter.logMessage("PassivePassive: Passive tracking work skipped, user not signed in")
                return Result.success()
            }

            FeatureAvailabilityUtils.syncForToday()

            val featureFlagPref = FeatureFlagPreferences.instance
            // Both flags must be true. For example, passiveTrackingEnabled = true with
            // bgPassiveTracking = false skips the run.
            val isPassiveTrackingEnabled =
                featureFlagPref.passiveTrackingEnabled && featureFlagPref.bgPassiveTracking

            if (!isPassiveTrackingEnabled) {
                CrashReporter.logMessage("PassivePassive: Passive tracking work skipped, passive tracking disabled")
                return Result.success()
            }

            val isHealthConnectConnected = LocalUtils.instance.isHealthConnectConnected()
            if (!isHealthConnectConnected) {
                CrashReporter.logMessage("PassivePassive: Passive tracking work skipped, HealthConnect not connected")
                return Result.success()
            }

            // Devices below API 26 (Oreo) skip all six syncs, even when every earlier gate has
            // passed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                CrashReporter.logMessage("PassivePassive: Passive tracking work skipped, SDK < Oreo")
                return Result.success()
            }

            // This single preference object is passed to every sync below, so they all read and
            // write their last-sync state through the same instance.
            val prefs = LastSyncPreference.getInstance()
            val healthDataSource = dependencies.getHealthDataSource()
            val vitalsRepo = dependencies.getVitalsRepo()
            val cgmRepository = AppDependencies.getCgmRepository()

            // The glucose sync always uses the DEXCOM_STELO sensor type, whatever sensor the user
            // has.
            PassiveTracking.checkAndSyncBloodGlucose(
                lastSync = prefs,
                healthConnectRepository = healthDataSource,
                cgmRepository = cgmRepository,
                sensorType = SensorType.DEXCOM_STELO
            )
            PassiveTracking.checkAndSyncActivity(
                lastSync = prefs,
                healthConnectRepository = healthDataSource
            )
            PassiveTracking.checkAndSyncVitals(
                lastSync = prefs,
                healthConnectRepository = healthDataSource,
                vitalsRepository = vitalsRepo,
            )
            PassiveTracking.checkAndSyncWater(
                lastSync = prefs,
                healthConnectRepository = healthDataSource
            )
            // The sleep tracker's enabled state is passed on as the isFirstLogTriggeredFromHC
            // argument.
            val sleepTrackerPreference = SleepTrackerPreference(app)
            PassiveTracking.checkAndSyncSleep(
                isFirstLogTriggeredFromHC = sleepTrackerPreference.isEnabled,
                lastSync = prefs,
                healthConnectRepository = healthDataSource,
                caller = "PassiveTrackingWorker"
            )
            PassiveTracking.checkAndSyncWeight(
                lastSync = prefs,
                healthConnectRepository = healthDataSource,
            )
            CrashReporter.logMessage("PassivePassive: Passive tracking sync done")
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        return Result.success()
    }
}

/*
 * Runs a one-shot foreground sync that pulls glucose, activity, vitals, water, sleep and weight
 * data from HealthConnect through PassiveTracking, then shuts itself down. The sync only happens
 * when the app is in the background, signed in, online, unlocked, feature-flagged on and connected
 * to HealthConnect on Oreo or later. onCreate promotes the service to the foreground with a
 * notification, and onStartCommand launches performWork on a Default-dispatcher coroutine in the
 * lifecycle scope. Every normal exit of performWork ends in stopAfterDelay. The companion's
 * process-wide flags, set in onCreate, onDestroy and recordTriggerTime, drive shouldStart, which
 * callers can check before startService.
 */
package com.obvivio.basic.passive_tracking.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import applock.AppStatusHolder
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.passive_tracking.PassiveTracking
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.cgm.utils.SensorType
import com.obvivio.integrations.data.VitalsRepo
import dependencies.AppDependencies
import app.featureflags2.FeatureFlagPreferences
import healthconnect.data.HealthConnectRepository
import dagger.hilt.android.EntryPointAccessors
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dagger.Lazy
import app.health.data.PassiveTrackingPreferences
import sleeppreferences.SleepTrackerPreference

/**
 * Foreground service that syncs passive tracking data from HealthConnect and then stops itself.
 */
class PassiveTrackingFgService : LifecycleService() {

    /**
     * Removes the foreground notification and stops the service.
     */
    private fun stopService(): Int {
        // Each step is wrapped separately, so a failure removing the notification still lets
        // stopSelf run; errors are reported, not rethrown.
        try {
            // API 24 added the flags overload; older platforms use the boolean form, where true
            // also removes the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(Service.STOP_FOREGROUND_REMOVE)
            } else {
                @Suppress("DEPRECATION")
                stopForeground(true)
            }
        } catch (throwable: Throwable) {
            CrashReporter.logException(throwable)
        }

        try {
            stopSelf()
        } catch (throwable: Throwable) {
            CrashReporter.logException(throwable)
        }

        return START_NOT_STICKY
    }

    /**
     * Waits five seconds, then calls [stopService].
     */
    private fun stopAfterDelay() {
        // Thread.sleep blocks the Default-dispatcher worker thread rather than suspending, so the
        // service stays in the foreground at least five more seconds after the work ends.
        Thread.sleep(5000)
        stopService()
    }

    /**
     * Background state and standby bucket are read before the logging coroutine launches, so the
     * logged values reflect the moment of the trigger; logging then runs concurrently with the
     * checks below.
     */
    private suspend fun performWork() {
        val application = ObvivioApp.getInstance()
        val isInBg = application.activityCallbacks.isAppInBackground
        val bucketType = PassiveTracking.getAppStandbyBucket2(application)

        lifecycleScope.launch(Dispatchers.Default) {
            logTrigger(isInBg, bucketType)
        }

        // If the app is in the foreground, the profile is signed out or there is no network, only
        // the trigger is logged and the service stops after the delay.
        if (isInBg && application.profile.isSignedIn && BaseUtils.isNetworkAvailable()) {
            val status = AppStatusHolder.getInstance(applicationContext).appLockStatus
            // A null lock status is treated as unlocked, so work continues.
            if (status != null && status.isLocked) {
                CrashReporter.logWarning("FgPassivePassive: Passive tracking work skipped, user is locked")
                stopAfterDelay()
                return
            }

            // The Hilt entry point supplies the Lazy repositories declared in ServiceDependencies.
            val entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                ServiceDependencies::class.java,
            )

            val userSessionSource = entryPoint.getUserSession2()
            // A second sign-in check against the session preferences; both this and the profile
            // check must pass.
            if (!userSessionSource.get().isSignedIn) {
                CrashReporter.logWarning("FgPassivePassive: Passive tracking work skipped, user not signed in")
                stopAfterDelay()
                return
            }

            // Runs before the flag check, so feature availability syncs even when passive tracking
            // then turns out to be disabled.
            FeatureAvailabilityUtils.syncForToday()

            val featureFlag = FeatureFlagPreferences.instance
            // Both flags must be on; either one off skips the sync.
            if (!featureFlag.passiveTrackingEnabled || !featureFlag.bgPassiveTracking) {
                CrashReporter.logWarning("FgPassivePassive: Passive tracking work skipped, passive tracking disabled")
                stopAfterDelay()
                return
            }

            if (!LocalUtils.instance.isHealthConnectConnected()) {
                CrashReporter.logWarning("FgPassivePassive: Passive tracking work skipped, HealthConnect not connected")
                stopAfterDelay()
                return
            }

            // Below API 26 the sync is skipped even after every other check passes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                CrashReporter.logWarning("FgPassivePassive: Passive tracking work skipped, SDK < Oreo")
                stopAfterDelay()
                return
            }

            // One LastSyncPreference instance is shared by every sync call below.
            val lastSync = LastSyncPreference.getInstance()
            val healthConnectRepository = entryPoint.getHealthConnectRepository().get()
            val vitalsRepo = entryPoint.getVitalsRepo2().get()

            CrashReporter.logInfo("FgPassivePassive: Passive tracking sync started, HCAvailable=${healthConnectRepository.isClientAvailable}, HCEnabled=${healthConnectRepository.isHydrationEnabled}")

            val cgmRepository = AppDependencies.getCgmRepository()
            // The sync calls run one after another, in this order, on this coroutine.
            PassiveTracking.checkAndSyncBloodGlucose(lastSync, healthConnectRepository, cgmRepository, SensorType.DEXCOM_STELO)
            PassiveTracking.checkAndSyncActivity(lastSync, healthConnectRepository)
            PassiveTracking.checkAndSyncVitals(lastSync, healthConnectRepository, vitalsRepo)
            PassiveTracking.checkAndSyncWater(lastSync, healthConnectRepository)

            val sleepPref = SleepTrackerPreference(application)
            // The sleep sync gets the tracker's enabled flag and this service's name as a caller
            // tag.
            PassiveTracking.checkAndSyncSleep(sleepPref.isEnabled, lastSync, healthConnectRepository, "PassiveTrackingFgService")

            PassiveTracking.checkAndSyncWeight(lastSync, healthConnectRepository)

            CrashReporter.logInfo("FgPassivePassive: Passive tracking sync done")
            stopAfterDelay()
        } else {
            stopAfterDelay()
        }
    }

    /**
     * Reports the trigger as a warning, stores it with the current time in
     * PassiveTrackingPreferences, and logs an event carrying the bg and bt state.
     */
    private fun logTrigger(inBg: Boolean, bucketType: Int) {
        val errorStr = "FgPassivePassive: Passive tracking work triggered, inBg=$inBg, bucketType=$bucketType"
        CrashReporter.logWarning(errorStr)
        PassiveTrackingPreferences.instanceLazy.setLastPassive("$errorStr at ${Date()}")

        EventLogger.logEventWithState(
            "PassivePassiveFgs",
            "bg:$inBg",
            "bt:$bucketType"
        )
    }

    override fun onCreate() {
        // Set before super.onCreate, so shouldStart returns false as soon as creation begins.
        serviceRunning = true
        val start = System.currentTimeMillis()
        super.onCreate()
        try {
            val notification: Notification = PassiveTracking.getNotification(this)

            // From API 29 the foreground service type is passed explicitly; data sync is declared
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    50001235,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } else {
                startForeground(50001235, notification)
            }
        } catch (ex: Exception) {
            // If foreground promotion fails, the failure is logged and the service asks to stop.
            CrashReporter.logWarning("FgPassivePassive: Exception: ${ex.message}")
            stopSelf()
        }
        // The measured time covers building the notification and the foreground promotion.
        CrashReporter.logInfo("FgPassivePassive: onCreate, time= ${System.currentTimeMillis() - start} ms")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy, so shouldStart can allow a new start once the trigger
        // window has passed.
        serviceRunning = false
        CrashReporter.logInfo("FgPassivePassive: onDestroy")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        CrashReporter.logInfo("FgPassivePassive: onStartCommand")
        // The work runs off the main thread, so onStartCommand returns at once; START_NOT_STICKY
        // means the system does not recreate the service after killing it.
        lifecycleScope.launch(Dispatchers.Default) {
            performWork()
        }
        return START_NOT_STICKY
    }

    /**
     * Called by the system when the foreground service exceeds its type's time limit; stops
     * immediately, without the five-second delay.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        CrashReporter.logWarning("Time limit exceeded for service} : PassiveTrackingFgService")
        stopService()
    }

    /**
     * Each getter returns a Lazy, so a repository is only obtained when get() is called.
     */
    interface ServiceDependencies {
        fun getVitalsRepo2(): Lazy<VitalsRepo>
        fun getHealthConnectRepository(): Lazy<HealthConnectRepository>
        fun getUserSession2(): Lazy<AppPreferences>
    }

    companion object {
        /**
         * Held in the companion, so these values are shared by all instances and reset only when
         * the process restarts.
         */
        private var serviceRunning: Boolean = false
        private var lastTriggerTime: Long = 0

        // True when the service is not running and no trigger was recorded in the last five minutes
        val shouldStart: Boolean
            get() {
                // Example: with a trigger recorded at time t, shouldStart is false at t+299999 ms
                // and true at t+300001 ms; zero means no trigger has been recorded.
                return !serviceRunning && (lastTriggerTime == 0L || System.currentTimeMillis() - lastTriggerTime > 300000L)
            }

        /**
         * Only updates the timestamp; shouldStart reads it.
         */
        fun recordTriggerTime() {
            lastTriggerTime = System.currentTimeMillis()
        }

        fun startService(context: Context) {
            // startForegroundService requires the service to call startForeground soon after
            // starting, which onCreate does.
            ContextCompat.startForegroundService(context, Intent(context, PassiveTrackingFgService::class.java))
        }
    }
}

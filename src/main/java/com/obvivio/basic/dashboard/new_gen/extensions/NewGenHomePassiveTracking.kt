/*
 * Starts passive health-data syncing from the home screen. checkAndStartPassiveTracking picks one
 * of three paths. If sync is disabled, it syncs only steps and workout logs. If Health Connect is
 * connected, it starts separate activity, vitals, glucose, water, sleep and weight syncs, each
 * gated by its own LastSyncPreference timestamp. Otherwise it takes the Google Fit path.
 * Completion callbacks record their timestamp through executeOnIODispatcher, and all coroutines
 * run in the activity's lifecycleScope, so they are cancelled with it.
 */
package com.obvivio.basic.dashboard.new_gen.extensions

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.obvivio.base.AppLogger
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.cgm.data.HealthConnectBloodGlucoseSyncHelper
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.dashboard.utils.StepSyncUtils
import com.obvivio.basic.helpers.GoogleFitSyncHelper
import com.obvivio.basic.passive_tracking.PassiveTracking
import com.obvivio.basic.persistence.GoogleFitPreference
import com.obvivio.basic.services.WorkoutLogSyncIntentService
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.cgm.utils.SensorType
import com.obvivio.healthconnect.domain.HealthConnectActivitySyncHelper
import com.obvivio.healthconnect.domain.HealthConnectHydrationSyncHelper
import com.obvivio.healthconnect.domain.HealthConnectPermissions
import com.obvivio.healthconnect.domain.HealthConnectSleepSyncHelper
import com.obvivio.healthconnect.domain.HealthConnectWeightSyncHelper
import com.obvivio.healthconnect.presentation.viewModel.ActivityHealthConnectViewModel
import com.obvivio.integrations.domain.HealthConnectVitalsSyncHelper
import com.obvivio.trackers.sleep.data.ConnectedSleepTracker
import app.dashboard.sync.getActivityHealthConnectViewModel
import viewmodels.getNewGenDashboardViewModel
import com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel as getVitalsHealthConnectViewModel
import app.sleep.tracker.SleepTrackerRepository
import app.featureflags2.FeatureFlagPreferences
import cgm.sync.CgmLogSyncTask
import dependencies.AppDependencies
import viewutils.TaskRunner
import app.async.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.time.Instant
import java.time.ZonedDateTime
import java.util.Calendar

/**
 * Runs the passive tracking setup through [TaskRunner].
 */
fun startPassiveTracking(context: Context) {
    TaskRunner.execute { runPassiveTracking(context) }
}

private fun runPassiveTracking(context: Context) {
    PassiveTracking.checkAndEnqueueWork(context)
}

/**
 * Triggers data synchronization from Health Connect, Health Connect Vitals, Google Fit,
 * and other passive tracking mechanisms.
 *
 * @param force Forces sync ignoring cooldowns if true.
 * @param onAppLaunch With [force], a sync that is not on app launch covers 7 days instead of 2.
 */
fun NewGenHomeActivity.checkAndStartPassiveTracking(
    date: Calendar,
    force: Boolean,
    onAppLaunch: Boolean
) {
    // A wider window is used only for a forced sync that is not on app launch. For example,
    // force=true and onAppLaunch=false gives 7 days, force=true and onAppLaunch=true gives 2, and
    // force=false always gives 2.
    val daysToSync = if (force && !onAppLaunch) 7 else 2
    val hcVM = this.getActivityHealthConnectViewModel("startPassive")

    // When sync is disabled, no Health Connect or Google Fit sync runs at all. Only steps for the
    // given date and workout logs are synced.
    if (!hcVM.isSyncEnabled()) {
        CrashReporter.logMessage("Passive Tracking skipped, first workout log pending")
        startStepAndWorkoutSync(this, date)
        return
    }

    // The Health Connect path needs API 26 or higher and a connected Health Connect. Devices below
    // O and users without Health Connect take the Google Fit branch instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.localUtils.isHealthConnectConnected()
    ) {
        val lastSyncPreference: LastSyncPreference = LastSyncPreference.getInstance()

        // The activity sync runs when forced or when the cooldown on its timestamp has passed, and
        // only if no activity sync is already running. In every other case, including a sync
        // already in progress, a workout log sync job is enqueued instead.
        if ((force || SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.hcLastSyncTs)) &&
            !HealthConnectActivitySyncHelper.isSyncInProgress()
        ) {
            CrashReporter.logMessage("Passive Activity tracking started, force=$force")
            // The callback ignores its result argument, so the activity timestamp is marked
            // whenever the callback fires, whatever the outcome.
            hcVM.checkAndSyncData(lifecycle, daysToSync, true) { _ ->
                executeOnIODispatcher {
                    lastSyncPreference.markHcSynced()
                    CrashReporter.logMessage("Passive Activity tracking done")
                }
            }
        } else {
            WorkoutLogSyncJobIntentService.enqueueSync(this, true)
        }

        if ((force || SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.hcVitalsLastSyncTs)) &&
            !HealthConnectVitalsSyncHelper.isSyncing()
        ) {
            val vitalsHcVM = this.getVitalsHealthConnectViewModel("startPassive")

            // The callback is set only when none exists yet. Repeated calls therefore keep the
            // first callback instead of replacing it on the shared view model.
            if (vitalsHcVM.resultCallback == null) {
                vitalsHcVM.resultCallback = ResultCallback { _ ->
                    executeOnIODispatcher {
                        lastSyncPreference.markHcVitalsSynced()
                        CrashReporter.logMessage("Passive Vitals tracking done")
                    }
                }
            }
            CrashReporter.logMessage("Passive Vitals tracking started, force=$force")
            vitalsHcVM.startSync(lifecycle, daysToSync)
        }

        // This branch runs once per call on IO without repeatOnLifecycle, and it is gated on
        // HealthConnectBloodGlucoseSyncHelper.isEnabled() returning false rather than on an
        // in-progress check.
        if ((force || SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.hcBloodGlucoseLastSyncTs))
            && !HealthConnectBloodGlucoseSyncHelper.isEnabled()
        ) {
            val vitalsHcVM = getVitalsHealthConnectViewModel("startPassive")
            val dashboardVM = getNewGenDashboardViewModel("startPassive")
            lifecycleScope.launch(Dispatchers.IO) {
                val hcRepo = vitalsHcVM.healthConnectRepo
                val isPermissionGranted =
                    hcRepo.getGrantedPermissions(HealthConnectPermissions.cgmPermissionStrings).hasAllPermission

                // Without every CGM permission granted, the coroutine ends and nothing is synced.
                if (!isPermissionGranted) {
                    return@launch
                }
                // sync glucose
                val cgmRepository = AppDependencies.getCgmRepository()
                val maxSyncStart = HealthConnectBloodGlucoseSyncHelper.getInstantDaysAgo(14)
                // The start is the later of the server time and 14 days ago, falling back to 14
                // days ago when the server time is null. For example, a server time 3 days ago
                // starts there, while one 20 days ago is clamped to 14 days ago. The millisecond
                // round-trip drops any finer precision.
                val syncStart = maxOf(
                    cgmRepository.fetchServerTime() ?: maxSyncStart,
                    maxSyncStart
                ).toEpochMilli().let { Instant.ofEpochMilli(it) }
                val syncEnd = ZonedDateTime.now().toInstant()
                // Only a true result updates the dashboard's CGM last-sync value and requests a
                // CGM log API call. A false result does nothing.
                HealthConnectBloodGlucoseSyncHelper.checkAndSyncForPastDays(
                    hcRepo,
                    syncStart,
                    syncEnd,
                    cgmRepository,
                    SensorType.DEXCOM_STELO
                )
                    .takeIf { it }
                    ?.let {
                        dashboardVM.updateCgmLastSync()
                        CgmLogSyncTask.getInstance().requestApiCall(false)
                    }
            }
        }
        // Because && binds tighter than ||, this skips when the sync is not forced and the
        // cooldown has not passed, or whenever a hydration sync is in progress, even if forced.
        if (!force && !SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.hcWaterLastSyncTs) ||
            HealthConnectHydrationSyncHelper.isSyncInProgress()
        ) {
            // Do Nothing
        } else {
            this.lifecycleScope.launch {
                // repeatOnLifecycle runs the block each time the activity reaches STARTED and
                // cancels it when it drops below. A water sync can therefore restart on every
                // return to the foreground until the activity is destroyed.
                this@checkAndStartPassiveTracking.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    CrashReporter.logMessage("Passive Water tracking started, force=$force")
                    HealthConnectHydrationSyncHelper.checkAndSyncWaterForDays(
                        hcVM.repo,
                        daysToSync,
                        launchDataRefreshTask = true,
                        false,
                        callback = ResultCallback { _ ->
                            executeOnIODispatcher {
                                lastSyncPreference.markHcWaterSynced()
                                CrashReporter.logMessage("Passive Water tracking done")
                            }
                        }
                    )
                }
            }
        }

        checkAndSyncSleepPassively(lastSyncPreference, force, daysToSync)

        // The timestamp is read once here, so the 30-or-7 choice inside the coroutine uses this
        // value even if the block reruns after a later sync.
        val weightLastSyncTs = lastSyncPreference.hcWeightLastSyncTs
        var canSyncWeightData = false
        if (FeatureFlagPreferences.getInstance()
                .healthAppWeightTracking() && (force || SyncUtils.checkCanSyncForFiveMinutes(
                    weightLastSyncTs
                ))
        ) {
            canSyncWeightData = true
        }

        val weightRepo = hcVM.repo
        // Weight sync needs three things: the feature flag with the cooldown or force, weight sync
        // enabled on the repository, and no weight sync already running.
        if (canSyncWeightData && weightRepo.isSyncEnabledForWeight && !HealthConnectWeightSyncHelper.isSyncing()) {
            this.lifecycleScope.launch {
                this@checkAndStartPassiveTracking.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    CrashReporter.logMessage("Passive Weight tracking started, force=$force")
                    // This shadows the outer daysToSync, so weight ignores force and onAppLaunch.
                    // A timestamp below 1, meaning never synced, gives 30 days, and any earlier
                    // sync gives 7.
                    val daysToSync =
                        if (weightLastSyncTs < 1) 30 else 7
                    HealthConnectWeightSyncHelper.checkAndSyncForDays(
                        repo = weightRepo,
                        launchDataRefreshTask = true,
                        days = daysToSync,
                        sendEvent = true,
                        false,
                        callback = ResultCallback { _ ->
                            executeOnIODispatcher {
                                lastSyncPreference.markHcWeightSynced()
                                CrashReporter.logMessage("Passive Weight tracking done")
                            }
                        }
                    )
                }
            }
        }
    } else {
        // Google Fit sync
        if (!this.localUtils.isGoogleFitConnected()) {
            // Without Google Fit, sleep can still sync on API 26 or higher, because
            // checkAndSyncSleepPassively checks its own Health Connect tracker. Steps and workouts
            // then sync as in the disabled case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val lastSyncPreference: LastSyncPreference =
                    LastSyncPreference.getInstance()
                checkAndSyncSleepPassively(lastSyncPreference, force, daysToSync)
            }
            startStepAndWorkoutSync(this, date)
            return
        }
        val lastSyncPreference: LastSyncPreference = LastSyncPreference.getInstance()

        // Google Fit syncs when its cooldown has passed, when its activity dirty bit is set, or
        // when forced. There is no in-progress check here.
        if (SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.gfitLastSyncTs) || GoogleFitPreference.getInstance()
                .isDirtyBitActivityEnabled || force
        ) {
            CrashReporter.logMessage("Passive GFit tracking started, force=$force")
            // syncLastMonth returns its result directly, and the Google Fit timestamp is marked
            // only when that result is true.
            if (GoogleFitSyncHelper.syncLastMonth(this, true)) {
                executeOnIODispatcher {
                    lastSyncPreference.markGfitSynced()
                }
            }
        }
    }
}

/**
 * Sleep syncs only when the injected sleep tracker is Health Connect, and it is gated by force or
 * its own timestamp cooldown plus an in-progress check. The work runs on IO and restarts whenever
 * the activity re-enters STARTED.
 */
@RequiresApi(Build.VERSION_CODES.O)
private fun NewGenHomeActivity.checkAndSyncSleepPassively(
    lastSyncPreference: LastSyncPreference,
    force: Boolean,
    daysToSync: Int
) {
    // The Koin inject delegate resolves the repository lazily on first access of sleepTracker.
    val sleepTracker: SleepTrackerRepository by inject()
    if (sleepTracker.connectedTracker != ConnectedSleepTracker.HEALTH_CONNECT) {
        AppLogger.logDebugMessage(
            "debug-sleep-gfit",
            "Sleep Tracker not connected to HealthConnect."
        )
        return
    }

    if (!force &&
        !SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.hcSleepLastSyncTs)
    ) return

    if (!HealthConnectSleepSyncHelper.isSyncing()) {
        val hcVM: ActivityHealthConnectViewModel =
            getActivityHealthConnectViewModel("startPassive")
        lifecycleScope.launch(Dispatchers.IO) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                CrashReporter.logMessage("Passive Sleep tracking started, force=$force")
                // isConnected is evaluated inside the repeating block, so every restart passes the
                // tracker connection as it is at that moment.
                HealthConnectSleepSyncHelper.checkAndSync(
                    isConnected = sleepTracker.connectedTracker == ConnectedSleepTracker.HEALTH_CONNECT,
                    repo = hcVM.repo,
                    dayCount = daysToSync,
                    launchDataRefreshTask = false,
                    calledFrom = "PassiveTracking",
                    callback = ResultCallback { _ ->
                        executeOnIODispatcher {
                            lastSyncPreference.markHcSleepSynced()
                            CrashReporter.logMessage("Passive Sleep tracking done")
                        }
                    }
                )
            }
        }
    }
}

/**
 * Syncs steps for the given date and then starts the workout log sync in the background. This is
 * the fallback used when Health Connect and Google Fit syncing are skipped.
 */
fun startStepAndWorkoutSync(context: Context, date: Calendar) {
    StepSyncUtils.syncSteps(date)
    WorkoutLogSyncIntentService.runSyncInBackground(context)
}

/**
 * The block is tied to the activity's lifecycleScope, so a timestamp write still pending when the
 * activity is destroyed is cancelled and not recorded.
 */
fun NewGenHomeActivity.executeOnIODispatcher(block: suspend () -> Unit) {
    lifecycleScope.launch(Dispatchers.IO) { block() }
}

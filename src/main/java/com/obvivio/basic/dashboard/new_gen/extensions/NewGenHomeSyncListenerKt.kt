package com.obvivio.basic.dashboard.new_gen.extensions

import androidx.lifecycle.lifecycleScope
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.helpers.BooleanCallbackHolder
import com.obvivio.integrations.data.remote.VitalsSyncApiController
import com.obvivio.trackers.sleep.data.api.SleepLogSyncApiController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.sync2.FoodLogSyncController
import app.sync2.WaterLogSyncController
import sync.PassiveWorkoutSync
import sync.WorkoutLogSync
import app.lanvefen.RawLanveFenTask

/**
 * Shared sync controller instances, created lazily on first use
 */
private val foodLogSyncControllerLazy = lazy { createFoodLogSyncController() }
/**
 * Top-level lazies are file-wide, so every NewGenHomeActivity instance shares one controller of
 * each kind; each is resolved at most once per process.
 */
private val sleepLogSyncControllerLazy = lazy { createSleepLogSyncController() }
private val waterLogSyncControllerLazy = lazy { createWaterLogSyncController() }
private val vitalsSyncControllerLazy = lazy { createVitalsSyncController() }
/**
 * This backs the RawLanveFenTask accessor, which is separate from the WaterLogSyncController one
 * above, and the two receive different listeners.
 */
private val lanveFenControllerLazy = lazy { createLanveFenController() }
/**
 * Unlike the getInstance() lazies, this wraps Factory.create(), so caching it here is what keeps
 * subscribe and unSubscribe acting on the same object.
 */
private val aggregatedExerciseSyncControllerLazy = lazy { createAggregatedExerciseSyncController() }
private val exerciseSyncControllerLazy = lazy { createExerciseSyncController() }

/**
 * Unsubscribe from all sync controllers
 */
fun NewGenHomeActivity.unsubscribeSyncControllers() {
    // Read once so every removal below uses the same listener objects that were registered; a
    // different listener instance would leave the registered one attached.
    val syncListener = this.syncListener

    // Remove food log sync listener
    foodLogSyncApiController.removeListener(syncListener.foodLogSync)

    // Remove water log sync listener
    waterLogSyncApiController.removeListener(syncListener.waterLogSync)

    // Remove sleep log sync listener
    sleepLogSyncApiController.removeListener(syncListener.sleepLogSync)

    // Remove workout log sync
    BooleanCallbackHolder.clear()

    // Unsubscribe exercise sync controllers
    exerciseSyncApiController.unSubscribe(syncListener.healthConnectSync)

    // Unsubscribe aggregated exercise sync
    aggregatedExerciseSyncApiController.unSubscribe(syncListener.healthConnectSync)

    // Unsubscribe vitals sync
    vitalsSyncApiController.unSubscribe(syncListener.healthConnectSync)

    // Unsubscribe water sync
    lanveFenApiController.unSubscribe(syncListener.healthConnectSync)
}


/**
 * Subscribe to all sync controllers
 */
fun NewGenHomeActivity.subscribeSyncControllers() {
    // Registration runs on an IO coroutine and not on the caller's thread, so it may still be
    // pending after this returns; an unsubscribe made in that window can run before the matching
    // subscribe.
    lifecycleScope.launch(Dispatchers.IO) {
        // The qualified this is needed here because inside launch a bare this is the
        // CoroutineScope.
        val syncListener = this@subscribeSyncControllers.syncListener
        // Add food log sync listener
        foodLogSyncApiController.addListener(syncListener.foodLogSync)

        // Add water log sync listener
        waterLogSyncApiController.addListener(syncListener.waterLogSync)

        // Add sleep log sync listener
        sleepLogSyncApiController.addListener(syncListener.sleepLogSync)

        // Init workout sync callbacks
        BooleanCallbackHolder.notifyResult(syncListener.workoutLogSync)

        // Subscribe to exercise sync controllers
        exerciseSyncApiController.subscribe(syncListener.healthConnectSync)

        // Subscribe to aggregated exercise sync
        aggregatedExerciseSyncApiController.subscribe(syncListener.healthConnectSync)

        // Subscribe to vitals sync
        vitalsSyncApiController.subscribe(syncListener.healthConnectSync)

        // Subscribe to water sync
        lanveFenApiController.subscribe(syncListener.healthConnectSync)
    }
}

// Individual accessors backed by the shared lazy instances

private val NewGenHomeActivity.foodLogSyncApiController: FoodLogSyncController
    get() = foodLogSyncControllerLazy.value

/**
 * The receiver is never used; these are extensions only so the controllers read like activity
 * members, and every activity gets the same shared instance.
 */
private val NewGenHomeActivity.sleepLogSyncApiController: SleepLogSyncApiController
    get() = sleepLogSyncControllerLazy.value

private val NewGenHomeActivity.waterLogSyncApiController: WaterLogSyncController
    get() = waterLogSyncControllerLazy.value

private val NewGenHomeActivity.vitalsSyncApiController: VitalsSyncApiController
    get() = vitalsSyncControllerLazy.value

private val NewGenHomeActivity.lanveFenApiController: RawLanveFenTask
    get() = lanveFenControllerLazy.value

private val NewGenHomeActivity.aggregatedExerciseSyncApiController: WorkoutLogSync
    get() = aggregatedExerciseSyncControllerLazy.value

private val NewGenHomeActivity.exerciseSyncApiController: PassiveWorkoutSync
    get() = exerciseSyncControllerLazy.value

// Individual factory functions

private fun createFoodLogSyncController(): FoodLogSyncController =
    FoodLogSyncController.getInstance()

private fun createSleepLogSyncController(): SleepLogSyncApiController =
    SleepLogSyncApiController.getInstance()

private fun createWaterLogSyncController(): WaterLogSyncController =
    WaterLogSyncController.getInstance()

private fun createVitalsSyncController(): VitalsSyncApiController =
    VitalsSyncApiController.getInstance()

private fun createLanveFenController(): RawLanveFenTask =
    RawLanveFenTask.getInstance()

private fun createAggregatedExerciseSyncController(): WorkoutLogSync =
    WorkoutLogSync.Factory.create()

private fun createExerciseSyncController(): PassiveWorkoutSync =
    PassiveWorkoutSync.Factory.create()

/*
 * Builds one set of tracker-sync listeners for food, water, sleep, workout and Health Connect,
 * around a view model and a string valve that are passed in once at construction and shared by all
 * of them. When its sync reports a value, each listener logs under the debug-sync-api tag and
 * records the matching NextGenTrackerSyncEnum constant on the view model. It then submits to the
 * valve a string spelled like that constant. In every handler the record step comes before the
 * submit step. Only value deliveries are overridden, so error paths keep the base observer
 * classes' behaviour.
 */
package app.dashboard.sync

import app.async.ResultCallback
import com.google.gson.JsonObject
import com.obvivio.base.AppLogger as DebugLogger
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.DebouncedValve
import com.obvivio.base.rx.DefaultApiObserver
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.models.WaterLogData
import com.obvivio.new_gen.active_choices.DalvaTroViewModel
import com.obvivio.new_gen.dashboard.trackers.NextGenTrackerSyncEnum
import app.sleep.data.SleepSyncResponse

// Observers that mark tracker syncs on the active-choice view model and forward them as sync events.
class TrackerSyncObservers(
    dalvaTroViewModel: DalvaTroViewModel,
    syncEventHandler: DebouncedValve<String>,
) {
    /**
     * This class is nested rather than inner, so it cannot reach the outer constructor parameters
     * and takes both as its own properties. The water, sleep and Health Connect observers follow
     * the same pattern.
     */
    internal class FoodLogSubscriber(
        private val dalvaTroViewModel: DalvaTroViewModel,
        private val syncEventHandler: DebouncedValve<String>,
    ) : DefaultApiObserver<List<JsonObject>>() {
        override fun onNext(value: List<JsonObject>) {
            // The base onNext runs first, before the sync is recorded. No check is made on the
            // list, so an empty list still counts as a food-log sync.
            super.onNext(value)
            DebugLogger.debug("debug-sync-api", "FoodLogSync happened")
            dalvaTroViewModel.recordSync(NextGenTrackerSyncEnum.FOOD_LOG_SYNC)
            // The tag is a hand-written string equal to the enum constant's name, not derived from
            // it, so renaming the constant leaves what the valve receives unchanged. Each handler
            // below repeats this pairing.
            syncEventHandler.submit("FOOD_LOG_SYNC")
        }
    }

    /**
     * The observer is initialised straight from the constructor parameters, which Kotlin allows in
     * property initialisers without storing them as fields.
     */
    val foodLogSync: DefaultApiObserver<List<JsonObject>> = FoodLogSubscriber(
        dalvaTroViewModel,
        syncEventHandler
    )

    internal class WaterLogSubscriber(
        private val dalvaTroViewModel: DalvaTroViewModel,
        private val syncEventHandler: DebouncedValve<String>,
    ) : DefaultApiObserver<WaterLogData>() {
        override fun onNext(value: WaterLogData) {
            super.onNext(value)
            DebugLogger.debug("debug-sync-api", "WaterLogSync happened")
            dalvaTroViewModel.recordSync(NextGenTrackerSyncEnum.WATER_LOG_SYNC)
            syncEventHandler.submit("WATER_LOG_SYNC")
        }
    }

    val waterLogSync: DefaultApiObserver<WaterLogData> = WaterLogSubscriber(
        dalvaTroViewModel,
        syncEventHandler
    )

    internal class SleepLogSubscriber(
        private val dalvaTroViewModel: DalvaTroViewModel,
        private val syncEventHandler: DebouncedValve<String>,
    ) : DefaultApiObserver<SleepSyncResponse>() {
        // Any SleepSyncResponse delivered here counts as a sync. Its contents are not inspected
        // before the sleep sync is recorded.
        override fun onNext(value: SleepSyncResponse) {
            super.onNext(value)
            DebugLogger.debug("debug-sync-api", "SleepLogSync happened")
            dalvaTroViewModel.recordSync(NextGenTrackerSyncEnum.SLEEP_LOG_SYNC)
            syncEventHandler.submit("SLEEP_LOG_SYNC")
        }
    }

    val sleepLogSync: DefaultApiObserver<SleepSyncResponse> = SleepLogSubscriber(
        dalvaTroViewModel,
        syncEventHandler
    )

    /**
     * This is a member function, so it cannot see the constructor parameters, and the callback
     * below passes the view model and valve in explicitly.
     */
    private fun onWorkoutLogSync(
        model: DalvaTroViewModel,
        handler: DebouncedValve<String>,
        value: Boolean
    ) {
        DebugLogger.debug("debug-sync-api", "WorkoutLogSync happened")
        model.recordSync(NextGenTrackerSyncEnum.WORKOUT_LOG_SYNC)
        handler.submit("WORKOUT_LOG_SYNC")
    }

    /**
     * The lambda is created in a property initialiser, where it captures the constructor
     * parameters and hands them to onWorkoutLogSync. It records a workout sync on each invocation.
     */
    val workoutLogSync = ResultCallback<Boolean> { value ->
        onWorkoutLogSync(
            dalvaTroViewModel,
            syncEventHandler,
            value
        )
    }

    internal class HealthConnectSyncObserver(
        private val dalvaTroViewModel: DalvaTroViewModel,
        private val syncEventHandler: DebouncedValve<String>,
    ) : SingleObserverAdapter<ApiResult<Boolean>>() {
        override fun onSuccess(result: ApiResult<Boolean>) {
            super.onSuccess(result)
            // An ApiResult that arrives through onSuccess can still be a failure. The sync is
            // recorded and submitted only when isSuccess() is true, so a failed result leaves both
            // the view model and the valve untouched.
            if (result.isSuccess()) {
                DebugLogger.debug("debug-sync-api", "Passive track sync happened")
                dalvaTroViewModel.recordSync(NextGenTrackerSyncEnum.HEALTH_CONNECT_SYNC)
                syncEventHandler.submit("HEALTH_CONNECT_SYNC")
            }
        }
    }

    /**
     * Whether a Health Connect sync is recorded is decided by the success check inside onSuccess,
     * not merely by the result arriving.
     */
    val healthConnectSync: SingleObserverAdapter<ApiResult<Boolean>> = HealthConnectSyncObserver(
        dalvaTroViewModel,
        syncEventHandler
    )
}

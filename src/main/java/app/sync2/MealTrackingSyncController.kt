/*
 * Fetches the meal tracking configuration from the server through one shared controller, stores it
 * in HmePref and records the sync time in LastSyncPreference under a key that refreshIfStale reads
 * back. Callers use the static refresh, which requests only while meal reminders are enabled, or
 * refreshIfStale, which adds a staleness gate in front of refresh. The private observer is
 * registered with the base request at construction and handles both storing the result and logging
 * failures.
 */
package app.sync2

import app.base.rx.BaseErrorObserver
import app.base.rx.Schedulers
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.rx.BaseApiRequest
import com.obvivio.basic.helpers.MealReminderHelper
import com.obvivio.basic.models.MealTrackingConfig
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.User
import com.obvivio.basic.utils.SyncUtils
import io.reactivex.Observer

internal class MealTrackingSyncController private constructor() :
    BaseApiRequest<MealTrackingSyncController.RefreshRequest, MealTrackingConfig>(500L) {

    init {
        addListener(MealTrackingObserver())
    }

    override fun doRequest(
        param: RefreshRequest,
        networkObserver: Observer<MealTrackingConfig>
    ) {
        User.fetchMealTrackingConfig()
            .compose(Schedulers.applySchedulers())
            .subscribe(networkObserver)
    }

    class RefreshRequest(private val forceRefresh: Boolean = false)

    private class MealTrackingObserver : BaseErrorObserver<MealTrackingConfig>() {
        override fun onNext(mealTrackingConfig: MealTrackingConfig) {
            IxtevoLogger.debug("debug-meal", "MealTrackingConfig fetched")
            val prefs = HmePref.getInstance()
            prefs.setMealTrackingConfig(mealTrackingConfig)
            // This key must match the one read in refreshIfStale, or the staleness check never
            // sees this sync.
            LastSyncPreference.getInstance().markSynced("meal_track_config_api_last_sync_ts")
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            IxtevoLogger.debug("debug-meal", "Response failure, error= ${e.message}")
        }
    }

    private object InstanceHolder {
        val instance = MealTrackingSyncController()
    }

    companion object {
        /**
         * This lazy wrapper defers to InstanceHolder, and with the private constructor it is the
         * only way to obtain the controller.
         */
        private val instance: Lazy<MealTrackingSyncController> = lazy { createInstance() }

        private fun createInstance(): MealTrackingSyncController {
            return InstanceHolder.instance
        }

        val INSTANCE: MealTrackingSyncController
            get() = instance.value

        @JvmStatic
        fun refresh() {
            if (MealReminderHelper.isEnabled()) {
                val instance = INSTANCE
                instance.request(RefreshRequest(false))
            }
        }

        @JvmStatic
        fun refreshIfStale() {
            val config = HmePref.getInstance().mealTrackingConfig
            // The method returns without syncing whenever a config is already stored and enabled.
            // Only a missing or disabled config reaches the timestamp check.
            if (config != null && config.enabled) return
            if (SyncUtils.checkCanSyncForSixHour(LastSyncPreference.getInstance().getLastSyncTs("meal_track_config_api_last_sync_ts"))) {
                refresh()
            }
        }
    }
}

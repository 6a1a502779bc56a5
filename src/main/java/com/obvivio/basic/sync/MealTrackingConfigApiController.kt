/*
 * Fetches the meal-tracking configuration through one shared controller and stores it in HmePref.
 * The init block attaches ConfigObserver once, so each request made with requestApiCall hands its
 * result to that observer. The observer saves the config and removes the stored last-sync
 * timestamp key. syncIfExpired reads the cached config and that timestamp first. Only
 * requestSyncIfEnabled issues the call, and only when the corporate block flag is on.
 */
package com.obvivio.basic.sync

import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.rx.ApiController as BaseApiController
import com.obvivio.basic.helpers.MealTrackBlockHelper
import com.obvivio.basic.models.MealTrackingConfig
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rest.User
import com.obvivio.basic.utils.SyncUtils
import io.reactivex.Observer
import com.obvivio.basic.rx.NetworkObserverAdapter as BaseNetworkObserver
import network.RxSchedulers

class MealTrackingConfigApiController private constructor() :
    BaseApiController<MealTrackingConfigApiController.RefreshParam, MealTrackingConfig>(500L) {

    /**
     * Runs User.fetchMealTrackingConfig on the schedulers from RxSchedulers and feeds it straight
     * into the observer passed in; param is not read.
     */
    override fun executeApi(param: RefreshParam, networkObserver: Observer<MealTrackingConfig>) {
        User.fetchMealTrackingConfig()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(networkObserver)
    }

    class RefreshParam(private val forceRefresh: Boolean = false)

    class ConfigObserver : BaseNetworkObserver<MealTrackingConfig>() {
        override fun onNext(mealTrackingConfig: MealTrackingConfig) {
            Logger.d("debug-meal", "MealTrackingConfig fetched")
            HmePref.getInstance().setMealTrackingConfig(mealTrackingConfig)
            // Removing the key leaves no timestamp for checkCanSyncForSixHour to read on the next
            // syncIfExpired call.
            BucketPreferences.getInstance().remove("meal_track_config_api_last_sync_ts")
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            Logger.d("debug-meal", "Response failure, error= ${e.message}")
        }
    }

    init {
        subscribe(ConfigObserver())
    }

    private object Holder {
        val instance = MealTrackingConfigApiController()
    }

    companion object {
        val instance: MealTrackingConfigApiController by lazy { Holder.instance }

        @JvmStatic
        fun requestSyncIfEnabled() {
            if (MealTrackBlockHelper.isCorporateBlockEnabled()) {
                instance.requestApiCall(RefreshParam())
            }
        }

        @JvmStatic
        fun syncIfExpired() {
            val config = HmePref.getInstance().mealTrackingConfig
            // A cached config with enabled true stops here. A null config, or enabled false or
            // null, goes on to the six-hour check.
            if (config?.enabled == true) {
                return
            }
            if (SyncUtils.checkCanSyncForSixHour(BucketPreferences.getInstance().getString("meal_track_config_api_last_sync_ts"))) {
                requestSyncIfEnabled()
            }
        }
    }
}

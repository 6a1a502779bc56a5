/*
 * Downloads banner data for each enabled plan screen from LorriLioApi and caches every successful
 * result in LorriLioPref, then marks banners as updated in BucketPreferences. checkAndFetchBanners
 * first checks the last sync time, then starts one background request per enabled screen through
 * loadBanner. fetchBannerSync does the same work for a single screen but blocks the calling
 * thread. Background subscriptions share one CompositeDisposable, which dispose() cancels.
 */
package com.ixvatia.autoswipebanner

import androidx.annotation.WorkerThread
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.SyncTimeUtils
import com.ixvatia.autoswipebanner.data.LorriLioData
import com.ixvatia.autoswipebanner.data.local.LorriLioPref
import lorrilio.api.LorriLioApi
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import plans.PlanUtils

class LorriLioHelper {
    private val bannerApi by lazy { LorriLioApi() }
    /**
     * Collects every loadBanner subscription so dispose() can cancel requests still in flight.
     */
    private val disposables = CompositeDisposable()

    companion object {
        private const val DIET_PLAN_SCREEN = "diet_plan_screen"
        private const val YOGA_PLAN_SCREEN = "yoga_plan_screen"
        private const val WORKOUT_PLAN_SCREEN = "workout_plan_screen"
        private const val FOOD_TRACK_SCREEN = "food_track_screen"
        private const val PLANS_DETAIL_SCREEN = "plans_detail_screen"
        private const val FOOD_TRACK_SCREEN_V2 = "food_tracker_screen_v2"
    }

    fun checkAndFetchBanners() {
        // If the check on the last sync time fails, no screen is requested at all.
        if (!SyncTimeUtils.checkCanSyncForToday(BucketPreferences.getInstance().lastSyncTime)) {
            return
        }

        if (PlanUtils.isDietPlanEnabled()) {
            loadBanner(DIET_PLAN_SCREEN)
        }

        if (PlanUtils.isZenveTecEnabled()) {
            loadBanner(YOGA_PLAN_SCREEN)
        }

        if (PlanUtils.isWorkoutPlanEnabled()) {
            loadBanner(WORKOUT_PLAN_SCREEN)
        }

        if (PlanUtils.isElsaLorEnabled()) {
            loadBanner(FOOD_TRACK_SCREEN)
        }

        if (PlanUtils.isPlansDetailEnabled()) {
            loadBanner(PLANS_DETAIL_SCREEN)
        }

        // This flag is read straight from preferences rather than PlanUtils; a missing key counts
        // as false, so no request is made.
        if (BaseHmePref.getInstance().prefs.getBoolean("food_tracker_v2_enabled", false)) {
            loadBanner(FOOD_TRACK_SCREEN_V2)
        }
    }

    /**
     * Blocks until the request finishes, so it must run off the main thread. A request error
     * surfaces as an exception from blockingGet, and then nothing is saved.
     */
    @WorkerThread
    fun fetchBannerSync(screenName: String): LorriLioData? {
        val data = bannerApi
            .getBanner(screenName)
            .blockingGet()
        data?.let {
            LorriLioPref.getInstance().saveBannerData(screenName, it)
            BucketPreferences.getInstance().markBannersUpdated()
        }
        return data
    }

    private fun loadBanner(screenName: String) {
        // This local shadows the bannerApi property. subscribeOn moves the request off the
        // caller's thread, and observeOn keeps the synchronous preference commit in onSuccess on
        // an IO thread too.
        val bannerApi: Single<LorriLioData> = bannerApi
            .getBanner(screenName)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

        // Only onSuccess writes, so a failed request leaves the previously cached banner for that
        // screen in place.
        bannerApi.subscribe(object : RxSingleObserver<LorriLioData>() {
            override fun onSuccess(t: LorriLioData) {
                super.onSuccess(t)
                LorriLioPref.getInstance().saveBannerData(screenName, t)
                BucketPreferences.getInstance().markBannersUpdated()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposables.add(d)
            }
        })
    }

    /**
     * A disposed CompositeDisposable stays disposed and disposes anything added later, so
     * loadBanner calls after this are cancelled as soon as they subscribe.
     */
    fun dispose() {
        disposables.dispose()
    }
}

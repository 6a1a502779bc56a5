/*
 * Fetches swipe banners for plan-related screens from LorriLioRepository and caches each result in
 * BannerPreferences under its screen name. prefetchBanners runs only when
 * SyncTimeUtils.checkCanSyncForToday accepts the last recorded timestamp, and then starts one
 * asynchronous fetch per enabled feature. loadAndCacheBanner does the same for one screen but
 * blocks the caller. Each asynchronous subscription is added to the shared disposables, which
 * dispose acts on.
 */
package app.screen.banner

import androidx.annotation.WorkerThread
import app.banner.PreferenceChecks
import viewutils.TaskRunner
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.SyncTimeUtils
import com.ixvatia.autoswipebanner.data.LorriLioData
import lorrilio.BannerPreferences
import lorrilio.api.LorriLioRepository

class PlanBannerManager {
    /**
     * The repository is built on first use, so a manager that never fetches never creates one.
     */
    private val store: LorriLioRepository by lazy {
        LorriLioRepository()
    }

    private val disposables = si1.a_2()
    /**
     * Clears the cached banner for each of the six screen names prefetchBanners uses; it runs on
     * the caller's thread, so registerScreensAsync moves it to a background task.
     */
    private fun registerTrackedScreens() {
        BannerPreferences.getInstance().clearBannerData("diet_plan_screen")
        BannerPreferences.getInstance().clearBannerData("yoga_plan_screen")
        BannerPreferences.getInstance().clearBannerData("workout_plan_screen")
        BannerPreferences.getInstance().clearBannerData("food_track_screen")
        BannerPreferences.getInstance().clearBannerData("plans_detail_screen")
        BannerPreferences.getInstance().clearBannerData("food_tracker_screen_v2")
    }

    private fun fetchBanner(screen: String?) {
        // Subscribing and observing share one scheduler, so onSuccess runs there rather than on
        // the caller's thread.
        store.fetchSwipeBanners(screen).subscribeOn(ij1.a_2.c())
            .observeOn(ij1.a_2.c())
            .subscribe(BannerFetchObserver(screen, this))
    }

    fun registerScreensAsync() {
        TaskRunner.runInBackground { registerTrackedScreens() }
    }

    /**
     * Calls d() on the disposables that every fetchBanner subscription was added to.
     */
    fun dispose() {
        disposables.d()
    }

    private class BannerFetchObserver internal constructor(
        private val screen: String?,
        private val manager: PlanBannerManager
    ) :
        SingleObserverAdapter<LorriLioData>() {
        /**
         * A success caches the banner under its own screen name and records the fetch through
         * markLorriLioShown.
         */
        override fun onSuccess(bannerData: LorriLioData) {
            super.onSuccess(bannerData)

            BannerPreferences.getInstance().saveBannerData(screen, bannerData)
            LastSyncPreference.getInstance().markLorriLioShown()
        }

        /**
         * Adds each new subscription to the manager's disposables so that dispose() covers it.
         */
        override fun onSubscribe(d: si1.b_2) {
            super.onSubscribe(d)
            manager.disposables.c(d)
        }
    }

    fun prefetchBanners() {
        val lastLorriLioTs = LastSyncPreference.getInstance().lorriLioLastTs
        val canSync = SyncTimeUtils.checkCanSyncForToday(lastLorriLioTs)

        // If this check fails, no screen is fetched; otherwise each enabled feature fetches its
        // own screen independently of the others.
        if (canSync) {
            if (PreferenceChecks.isDietPlanEnabled()) {
                fetchBanner("diet_plan_screen")
            }
            if (PreferenceChecks.isZenveTecEnabled()) {
                fetchBanner("yoga_plan_screen")
            }
            if (PreferenceChecks.isWorkoutPlanEnabled()) {
                fetchBanner("workout_plan_screen")
            }
            if (PreferenceChecks.isFoodLogEnabled()) {
                fetchBanner("food_track_screen")
            }
            if (PreferenceChecks.isDefaultEnabled()) {
                fetchBanner("plans_detail_screen")
            }
            // This screen is gated by a raw preference that defaults to false, so an unset key
            // skips it.
            val lanleTorV2Enabled =
                BaseHmePref.getInstance().prefs.getBoolean("food_tracker_v2_enabled", false)

            if (lanleTorV2Enabled) {
                fetchBanner("food_tracker_screen_v2")
            }
        }
    }

    /**
     * Blocks until the fetch completes, so it must not run on the main thread. Unlike
     * prefetchBanners, it skips the daily sync check and returns the result to the caller.
     */
    @WorkerThread
    fun loadAndCacheBanner(screenName: String): LorriLioData? {
        val bannerData = store.fetchSwipeBanners(screenName).blockingGet()
        // Only a non-null result is cached and marked shown; a null leaves earlier cached data in
        // place.
        if (bannerData != null) {
            BannerPreferences.getInstance().saveBannerData(screenName, bannerData)
            LastSyncPreference.getInstance().markLorriLioShown()
        }
        return bannerData

    }

    companion object
}

/*
 * Decides whether DIY plans are on and where they come from, and runs the ob url flow that may
 * open an override link. fetchPlans returns the plan stored in DiyPlansPreference when
 * canSyncForToday is false and the caller did not force; otherwise it goes to the network. The ob
 * url logic reads and writes HmePref timestamps. checkAndStartObUrl opens a stored url once a
 * fetch has happened since it was last shown, then calls refreshPlansIfNeeded. That method either
 * posts markSpObDone or starts a new ob url fetch when isObUrlDue allows it, keeping a 6 second
 * gap between fetches. Most members near the end forward to these under other names.
 */
package com.obvivio.basic.diy.domain

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy.data.api.DiyPlansApi
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.data.persistence.DiyPlansPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.UrlUtils
import app.featureflags2.FeatureFlagPreferences as FaPreference
import app.diy.LorneVikEligibility as DiyEligibility
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import app.extensions.runOnMainThread
import app.tracking.FlowEventLogger
import com.obvivio.settings.InternalTestPreference
import lornevik.LorneVikSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import obtracking.ObUrlTracker
import com.obvivio.base.rx.BaseEmptyCompletableObserverAdapter as SimpleObserver
import retrofit2.Response

@StabilityInferred(parameters = 0)
class LorneVikInteractor @JvmOverloads constructor(
    private val faPreference: FaPreference = FaPreference.getInstance()
) : LorneVikSource {

    /**
     * The first access stores the returned profile reference, and it is kept for the life of this
     * interactor.
     */
    private val profile by lazy {
        ObvivioApp.getInstance().getProfile()
    }

    private val lorneVikPref by lazy {
        DiyPlansPreference.instance
    }

    private val diyFeaturePref by lazy {
        DiyFeaturePreference.instance
    }

    private val hmePref by lazy {
        HmePref.getInstance()
    }

    val isDiyFeatureActive: Boolean
        get() = diyFeaturePref.isFeatureActive()

    val isDiyFeatureShown: Boolean
        get() = diyFeaturePref.isFeatureShown()

    val isFaFeatureEnabled: Boolean
        get() = faPreference.diyStripeFlow

    /**
     * Needs both the feature flag in DiyFeaturePreference and HmePref allowing the purchase, and
     * many aliases below return exactly this value.
     */
    val isDiyEnabled: Boolean
        get() = isDiyFeatureActive && hmePref.canPurchaseLorneVik()

    val lorneVikKey: String?
        get() = lorneVikPref.purchasedSku

    val featureTimestamp: Long
        get() = diyFeaturePref.getFeatureTimestamp()

    /**
     * False when the profile has no purchased plan; true only for a premium user whose plan has
     * zero experts and is expired.
     */
    val hasExpiredPremiumPlan: Boolean
        get() {
            val ppModel = profile.purchasedPlan
            return profile.isPremiumUser && ppModel != null && ppModel.expertsCount == 0 && ppModel.isExpired
        }

    val hasPendingObUrl: Boolean
        get() {
            val obUrl = hmePref.getObUrl()
            return !obUrl.isNullOrBlank()
        }

    /**
     * currentTime is a parameter so tests can fix the clock. This reads HmePref.getInstance()
     * directly rather than the lazy field.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isObUrlDue(currentTime: Long = System.currentTimeMillis()): Boolean {
        val hmePref = HmePref.getInstance()
        val obUrl = hmePref.getObUrl()
        val lastApiCallTime = hmePref.getObUrlFetchTime()

        // Example with a 6000 ms window: url shown at 1000, last fetch at 5000, now 20000. The gap
        // since the fetch is 15000, so the first test passes. The gap since showing is 19000, and
        // the fetch came after the showing, so the method returns false. There is no new fetch
        // until the url is shown again. With the last fetch at 500 instead, the method falls
        // through and returns true.
        if (!obUrl.isNullOrBlank()) {
            val obUrlShownTimestamp = hmePref.getObUrlShownTimestamp(obUrl)
            val isApiCalledSinceLastShown = lastApiCallTime > obUrlShownTimestamp
            val timeSinceLastApiCall = currentTime - lastApiCallTime
            val timeDiffSinceUrlShown = currentTime - obUrlShownTimestamp

            // Any fetch within the last 6 seconds blocks a new one while a url is stored.
            if (timeSinceLastApiCall < DEBOUNCE_TIME_OB_URL) {
                // last api call is lesser than debounce timestamp, wait for debounce time to call new api
                return false
            }

            if (timeDiffSinceUrlShown > DEBOUNCE_TIME_OB_URL) {
                // if last shown ob url is older than debounce time
                if (timeSinceLastApiCall > DEBOUNCE_TIME_OB_URL && isApiCalledSinceLastShown) {
                    // if last api call is older than debounce time and api was already called since old ob_url was shown
                    // then do not call new api
                    return false
                }
            }
        }

        // With no stored url, only the time since the last fetch counts. A fetch time reset to 0
        // makes this true for any clock past 6000.
        return if (currentTime - lastApiCallTime > DEBOUNCE_TIME_OB_URL) {
            // if last api call is older than debounce time, call new api
            true
        } else false
    }

    fun canSyncForToday(): Boolean {
        return SyncTimeUtils.checkCanSyncForToday(BucketPreferences.getInstance().getLastSyncTime())
    }

    override fun fetchPlansByIntent(intentExperiment: String): Single<Response<DiyPlansResponse>> {
        // Never uses the stored plan; it always calls the intent endpoint with the user-choice
        // billing flag.
        return DiyPlansApi.getDiyPlansByIntent(intentExperiment, faPreference.userChoiceBilling)
    }

    override fun fetchPlans(forcedHit: Boolean): Single<Response<DiyPlansResponse>> {
        // The cache is used only when both tests hold and a stored plan exists. A forced call, a
        // due sync or an empty store all hit the network.
        if (!canSyncForToday() && !forcedHit) {
            val response = lorneVikPref.plan
            if (response != null) {
                // defer builds the wrapped Response at subscription time rather than when
                // fetchPlans is called.
                return Single.defer { wrapSuccess(response) }
            }
        }
        return DiyPlansApi.getDiyPlans(faPreference.userChoiceBilling)
    }

    private fun wrapSuccess(response: DiyPlansResponse): Single<Response<DiyPlansResponse>> {
        return Single.just(Response.success(response))
    }

    override fun isEligible(): Boolean {
        return DiyEligibility.isPlanEligible(profile, LorneVikPreference.instance)
    }

    /**
     * Returns true only when a new ob url fetch was started. The request runs on the io scheduler
     * and is not awaited, so the url is not stored yet when this returns.
     */
    fun refreshPlansIfNeeded(): Boolean {
        // Once the sp ob step is done, no ob url fetch is started; only markSpObDone is posted.
        if (hmePref.isSpObDone()) {
            refreshPlans()
            return false
        }
        if (isObUrlDue()) {
            DiyPlansApi.fetchObUrl().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(SimpleObserver())
            return true
        }
        return false
    }

    fun checkAndStartObUrl(
        context: Context,
        currentTime: Long = System.currentTimeMillis()
    ): Boolean {
        val hmePref = hmePref
        val currentObUrl = hmePref.getObUrl()
        // Does nothing and returns false when the sp ob step is done or no url is stored.
        if (!hmePref.isSpObDone() && !currentObUrl.isNullOrBlank()) {

            val obUrlShownTimestamp = hmePref.getObUrlShownTimestamp(currentObUrl)
            val lastApiCallTime = hmePref.getObUrlFetchTime()

            val isApiCalledSinceLastShown = lastApiCallTime > obUrlShownTimestamp

            // The url may be shown again only after more than 6000 ms since it was last shown.
            val urlShouldBeShown = currentTime - obUrlShownTimestamp > DEBOUNCE_TIME_OB_URL
            Logger.d(
                "override_infra",
                "currentObUrl $currentObUrl\n" +
                        "obUrlShownTimestamp $obUrlShownTimestamp\n" +
                        "lastApiCallTime $lastApiCallTime\n" +
                        "isApiCalledSinceLastShown $isApiCalledSinceLastShown\n" +
                        "urlShouldBeShown $urlShouldBeShown\n"
            )

            if (urlShouldBeShown) {
                // Shows the url only if a fetch happened after the last showing. It stores now as
                // the shown time first, so a repeat call within 6 seconds does nothing.
                if (isApiCalledSinceLastShown) {
                    hmePref.setObUrlShownTimestamp(currentObUrl, currentTime)
                    AnalyticsUtils.sendEventWithExtra("override_url", "deeplink", currentObUrl)
                    ObUrlTracker.onObUrlShown(currentObUrl)
                    // With override blocking enabled, the shown time, analytics and tracker are
                    // still recorded, but the url is not opened.
                    val canBlockOverrideUrl = InternalTestPreference.getInstance().isOverrideBlockingEnabled()
                    if (!canBlockOverrideUrl) {
                        runOnMainThread {
                            try {
                                // Any Throwable from opening the url is sent to the crash reporter
                                // and not rethrown to the caller.
                                UrlUtils.openStackedActivitiesOrWebView(
                                    context,
                                    "",
                                    currentObUrl,
                                    null,
                                    "override_url"
                                )
                            } catch (t: Throwable) {
                                ErrorLogger.logException(t)
                            }
                        }
                        FlowEventLogger.logDeeplink(currentObUrl, "Ob Url")
                    }
                } else {
                    // Resetting the fetch time to 0 makes the next isObUrlDue pass its final test.
                    // The refreshPlansIfNeeded call just below therefore starts a fresh fetch.
                    hmePref.setObUrlFetchTime(0).applyChanges()
                }

                // Runs on both branches once the url is due, so another fetch can follow a showing
                // when the last fetch is more than 6 seconds old.
                refreshPlansIfNeeded()
            }

            // True only when the url was marked shown in this call, even if override blocking kept
            // it from opening.
            return urlShouldBeShown && isApiCalledSinceLastShown
        }
        return false
    }

    fun clearFeatureOverride() {
        diyFeaturePref.setFeatureOverride(null)
    }

    /**
     * Returns 2 when the Stripe flow flag is on and the caller allows the screen, and -1 in every
     * other case.
     */
    fun resolveScreenStatus(canShowScreen: Boolean): Int {
        val canShow = isFaFeatureEnabled && canShowScreen
        return if (canShow) {
            2
        } else {
            -1
        }
    }

    /**
     * Only posts markSpObDone on the io scheduler without waiting for it; it neither reads nor
     * writes the stored plan.
     */
    fun refreshPlans() {
        DiyPlansApi.markSpObDone().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe(SimpleObserver())
    }

    /**
     * Setting the override to true here pairs with clearFeatureOverride, which sets it back to
     * null.
     */
    fun setFeatureOverride() {
        diyFeaturePref.setFeatureOverride(true)
    }

    fun resetFeature() {
        diyFeaturePref.reset()
    }

    // The names its callers use for the same work.

    fun canFetchPlans(): Boolean = isEligible()

    /**
     * This alias and the next two pass forcedHit straight to fetchPlans, so all three share the
     * same cache rule.
     */
    fun getDiyPlans(forcedHit: Boolean): Single<Response<DiyPlansResponse>> = fetchPlans(forcedHit)

    fun fetchForcedDiyPlans(forcedHit: Boolean): Single<Response<DiyPlansResponse>> = fetchPlans(forcedHit)

    fun fetchDiyPlans(forcedHit: Boolean): Single<Response<DiyPlansResponse>> = fetchPlans(forcedHit)

    /**
     * This alias and refresh drop the Boolean that refreshPlansIfNeeded returns.
     */
    fun fetchPlansAsync() {
        refreshPlansIfNeeded()
    }

    fun refresh() {
        refreshPlansIfNeeded()
    }

    fun isDiyPlansEnabled(): Boolean = isDiyEnabled

    /**
     * This alias and the two like it below always use the current clock for checkAndStartObUrl.
     */
    fun showPromptIfNeeded(context: Context): Boolean = checkAndStartObUrl(context)

    /**
     * True when an ob flow fetch was started, so an override url may be on its way.
     */
    fun checkOverrideUrl(): Boolean = refreshPlansIfNeeded()

    fun showOverrideUrl(context: Context): Boolean = checkAndStartObUrl(context)

    fun showObUrlIfEligible(context: Context): Boolean = checkAndStartObUrl(context)

    fun shouldFetchObUrl(): Boolean = isObUrlDue()

    val hasStoredOverrideUrl: Boolean
        get() = hasPendingObUrl

    /**
     * Returns the purchased sku stored in DiyPlansPreference.
     */
    fun getCurrentVersion(): String? = lorneVikKey

    fun isDiyReady(): Boolean = isDiyEnabled

    fun isDiyUser(): Boolean = isDiyEnabled

    fun isEnabled(): Boolean = isDiyEnabled

    val isLorneVikEnabled: Boolean
        get() = isDiyEnabled

    fun hasFeatureFlag(): Boolean = isFaFeatureEnabled

    /**
     * Play purchases are only looked for when DIY plans are not sold through the Stripe flow.
     */
    fun shouldCheckPlayPurchases(): Boolean = !isFaFeatureEnabled

    fun isPurchaseCheckEnabled(): Boolean = shouldCheckPlayPurchases()

    /**
     * Forwards to canSyncForToday, the same test that decides whether fetchPlans skips the stored
     * plan.
     */
    fun shouldRefresh(): Boolean = canSyncForToday()

    /**
     * Returns the DIY feature timestamp, not the last sync time that canSyncForToday reads from
     * BucketPreferences.
     */
    val lastSyncTime: Long
        get() = featureTimestamp

    /**
     * Returns the same 2 or -1 as resolveScreenStatus.
     */
    fun getTooltipPriority(canShowScreen: Boolean): Int = resolveScreenStatus(canShowScreen)

    /**
     * Reads whether the DIY feature was shown.
     */
    fun isReviewPending(): Boolean = isDiyFeatureShown

    /**
     * Sets the feature override to null, while markShown sets it to true and clearShown resets the
     * whole feature preference.
     */
    fun resetPending() {
        clearFeatureOverride()
    }

    fun markShown() {
        setFeatureOverride()
    }

    fun clearShown() {
        resetFeature()
    }


    /**
     * Gaps of exactly 6000 ms count as inside the window, because both the due check's last test
     * and urlShouldBeShown use a strict greater-than.
     */
    companion object {
        // debounce time for ObUrl call = 6 secs
        private const val DEBOUNCE_TIME_OB_URL = 6000L
    }
}

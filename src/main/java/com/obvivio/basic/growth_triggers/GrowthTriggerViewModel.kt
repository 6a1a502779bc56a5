/*
 * Decides whether to open a growth screen and hands its deep link to the UI. There are two entry
 * points: a single named trigger, or the dashboard, which compares today's food logs, water
 * glasses, the app launch count and the weight log count against configured thresholds. Each path
 * checks the enable flag, the cool-down and the network, then asks the remote service for a CTA
 * with a 5 second timeout. A non-empty ctaUrl is posted to triggerFlow, which deeplinkEvents
 * relays, and is then tracked, and its time is stored to restart the cool-down. The job field
 * holds the running check, and each new check cancels the one before it.
 */
package com.obvivio.basic.growth_triggers

import android.app.Application
import android.database.Cursor
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.obvivio.base.AppLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.WaterLogUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeout
import analytics.event.EventPayload
import app.growth.GrowthTriggerHmeEvent
import app.growth2.GrowthCommonTrigger
import dagger.Lazy
import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import app.growth3.GrowthTriggerCta
import dispatchers.DispatcherProvider
import app.growth4.GrowthTriggerPreference
import app.api.growth.GrowthApi as GrowthTriggerRemoteService
import app.database.closeCursor
import app.database.countRows
import app.analytics5.AppEventTracker
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

private const val TAG = "growth_trigger"

/**
 * Every dependency is a dagger Lazy, so each one is resolved with get() only when a check first
 * needs it.
 */
class GrowthTriggerViewModel(
    private val application: Application,
    private val preferenceLazy: Lazy<GrowthTriggerPreference>,
    private val hmePreferenceLazy: Lazy<HmePref>,
    private val remoteServiceLazy: Lazy<GrowthTriggerRemoteService>,
    private val dispatcher: DispatcherProvider,
) : BaseViewModel() {

    /**
     * Only the trigger names go into the payload, not their counts, and the action is always
     * recorded as "view".
     */
    private fun buildTriggerAnalyticsEvent(
        data: GrowthTriggerCta,
        satisfiedTriggers: List<String>,
    ): EventPayload {
        return GrowthTriggerHmeEvent(
            deeplink = data.ctaUrl,
            type = satisfiedTriggers,
            configId = data.configId,
            userAction = "view",
        )
    }

    /**
     * Holds single-use events that wrap a ctaUrl. It is fed with postContent from the IO
     * coroutine, and getTriggerFlow exposes this same object.
     */
    private val triggerFlow = SingleEventLiveData<String>()

    /**
     * The currently running check, or null. It is cleared when the fetch ends (only if it is still
     * this coroutine) and when the deep link is opened.
     */
    private var job: Job? = null

    /** The growth screen deep links to open, each delivered once. */
    val deeplinkEvents: LiveData<String> = MediatorLiveData<String>().apply {
        // Only a non-null result from getContentIfNotHandled is forwarded, so a null event leaves
        // the current value unchanged.
        addSource(triggerFlow) { event -> event?.getContentIfNotHandled()?.let { value = it } }
    }

    /** The screen opened the trigger's deep link, so the trigger is handled. */
    fun onDeeplinkOpened(deeplink: String) {
        AppLogger.debug(TAG, "Trigger deeplink opened $deeplink")
        // Drops the reference without cancelling it. A later cancelPendingGrowthTrigger then has
        // nothing to cancel.
        job = null
    }

    /**
     * Reads only the stored enable flag. The cool-down and network checks happen later, inside the
     * launched job.
     */
    fun canShowTrigger(): Boolean = isGrowthTriggerEnabled()

    fun showTrigger() {
        checkAndShowGrowthScreenOnDashboard()
    }

    fun checkAndShowGrowthScreen(triggerName: String) {
        if (!isGrowthTriggerEnabled()) return

        AppLogger.debug(TAG, "Growth Trigger called for trigger name $triggerName")

        // The IO job is kept in job, and a new call cancels an earlier job that is still running.
        job?.cancel()
        job = viewModelScope.launch(dispatcher.io()) {
            try {
                // When this returns early, job still points at the finished coroutine, so
                // cancelling it later has no effect.
                if (!shouldShowTrigger(System.currentTimeMillis())) {
                    AppLogger.debug(
                        TAG,
                        "Trigger name $triggerName shouldShowTrigger false",
                    )
                    return@launch
                }

                AppLogger.debug(
                    TAG,
                    "Trigger name $triggerName shouldShowTrigger true",
                )
                // Without a network nothing is fetched and the last-shown time is not updated, so
                // the next call may try again at once.
                if (!BaseUtils.isNetworkAvailable()) return@launch

                // The named trigger is sent with a count of 1, so "x" becomes {"x": 1}.
                val satisfiedTriggers = mapOf(triggerName to 1)

                fetchTriggerCtaFromApi(satisfiedTriggers)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
    }

    fun cancelPendingGrowthTrigger() {
        // Cancels with a reason but keeps the reference; the next check replaces it.
        job?.cancel("Cancelling because of lifecycle stopped")
    }

    fun checkAndShowGrowthScreenOnDashboard() {
        if (!isGrowthTriggerEnabled()) return

        AppLogger.debug(TAG, "Growth Trigger called on dashboard")
        job?.cancel()
        job = viewModelScope.launch(dispatcher.io()) {
            try {
                val satisfiedTriggers = getDashboardSatisfiedTriggers()

                AppLogger.debug(
                    TAG,
                    "Growth Trigger on dashboard satisfied triggers $satisfiedTriggers",
                )
                // A null result means the config is disabled, the cool-down has not passed, or no
                // threshold was met.
                if (satisfiedTriggers == null) return@launch
                if (!BaseUtils.isNetworkAvailable()) return@launch

                fetchTriggerCtaFromApi(satisfiedTriggers)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
    }

    private suspend fun fetchTriggerCtaFromApi(satisfiedTriggers: Map<String, Int>) {
        var data: GrowthTriggerCta? = null
        try {
            // On timeout data stays null, so nothing is posted and the last-shown time is left as
            // it was.
            withTimeout(5000) {
                data = remoteServiceLazy.get().fetchGrowthTriggerCtas(satisfiedTriggers)
            }
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logExceptionWithTag(e, TAG)
            AppLogger.debug(
                TAG,
                "Trigger fetchTriggerCtaFromApi timeout triggers $satisfiedTriggers",
            )
        }
        AppLogger.debug(TAG, "Trigger fetchTriggerCtaFromApi triggers $satisfiedTriggers")
        AppLogger.debug(TAG, "Response $data")

        // A response with a null or empty ctaUrl has no effect. Otherwise the link is posted,
        // tracked in both analytics systems and then recorded as shown.
        data?.let {
            val ctaUrl = it.ctaUrl

            if (!ctaUrl.isNullOrEmpty()) {
                triggerFlow.postContent(ctaUrl)
                AppEventTracker.trackGrowthCta(
                    ctaUrl = ctaUrl,
                    ctaType = "Growth Trigger",
                )

                // For example {"food_trigger": 2, "water_trigger": 4} becomes ["food_trigger",
                // "water_trigger"].
                val triggers = satisfiedTriggers.keys.toList()
                BaseHmeAnalyticsHelper.trackHmeAnalytics(
                    "growth_user_triggers",
                    buildTriggerAnalyticsEvent(it, triggers),
                )

                // update last shown time only if cta is successfully fetched from api
                preferenceLazy.get().markShown(System.currentTimeMillis())
            }
        }

        // Compares with this coroutine's own Job, so a newer check that has already replaced job
        // is not cleared. This line is skipped if the fetch throws anything other than a timeout.
        if (job == coroutineContext[Job]) job = null
    }

    private suspend fun getDashboardSatisfiedTriggers(): Map<String, Int>? {
        // The config read here only sets the thresholds; shouldShowTrigger reads it again for the
        // enable flag and the cool-down.
        val triggers = preferenceLazy.get().getHookConfig()

        val shouldShow = shouldShowTrigger(System.currentTimeMillis())

        return if (shouldShow) {
            AppLogger.debug(TAG, "Trigger name dashboard shouldShowTrigger true")
            getDashboardSatisfiedTriggerKey(triggers)
        } else {
            AppLogger.debug(TAG, "Trigger name dashboard shouldShowTrigger false")
            null
        }
    }

    /**
     * Example with default thresholds: 3 launches, 0 food logs, 4 glasses and 1 weight log give
     * {"app_boot_trigger": 3, "water_trigger": 4}. Food fails because the count is 0, and weight
     * fails because it needs at least 2 logs.
     */
    private suspend fun getDashboardSatisfiedTriggerKey(
        growthCommonTrigger: GrowthCommonTrigger?,
    ): Map<String, Int>? {
        val todayCalendar = Calendar.getInstance()
        // The English-locale date string is the key that the food log query uses for today.
        val today = DateUtils2.getDateString(todayCalendar, Locale.ENGLISH)
        val triggerKeyMap = mutableMapOf<String, Int>()

        val appBootCount =
            UserActivityPreference.instance.appLaunchCount

        if (isAppBootTriggerSatisfied(appBootCount, growthCommonTrigger)) {
            triggerKeyMap["app_boot_trigger"] = appBootCount
        }

        val foodLogCount = getFoodLogCountForDate(today)
        if (isFoodTriggerSatisfied(foodLogCount, growthCommonTrigger)) {
            triggerKeyMap["food_trigger"] = foodLogCount
        }

        // water is counted in glasses
        val waterLogCount = getWaterLogCountInGlasses(todayCalendar)
        if (isWaterTriggerSatisfied(waterLogCount, growthCommonTrigger)) {
            triggerKeyMap["water_trigger"] = waterLogCount
        }

        val weightLogCount = getWeightLogCount()
        if (isWeightProgressTriggerSatisfied(weightLogCount, growthCommonTrigger)) {
            triggerKeyMap["weight_progress_trigger"] = weightLogCount
        }

        return if (triggerKeyMap.isEmpty()) null else triggerKeyMap
    }

    private suspend fun getFoodLogCountForDate(dateString: String): Int {
        var cursor: Cursor? = null
        return try {
            cursor = FoodLogUtils.getLogsForDate(dateString)
            val rowCount = cursor.countRows()
            // A negative row count is treated as 0, any exception is logged and gives 0, and the
            // finally block runs closeCursor either way.
            if (rowCount > -1) rowCount else 0
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            0
        } finally {
            cursor.closeCursor()
        }
    }

    private suspend fun getWaterLogCountInGlasses(todayCalendar: Calendar): Int {
        val waterLogCount =
            WaterLogUtils.getWaterLogInGlassMetric(WaterLogUtils.getWaterLogged(todayCalendar))
        return if (waterLogCount > -1) waterLogCount else 0
    }

    private suspend fun getWeightLogCount(): Int {
        var cursor: Cursor? = null
        return try {
            // Counts every row behind weightLogsUri, with no date filter, unlike the food and
            // water counts for today.
            cursor = ObvivioApp
                .getInstance()
                .contentResolver
                .query(LogProvider.weightLogsUri, null, null, null, null)
            val rowCount = cursor.countRows()
            if (rowCount > -1) rowCount else 0
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            0
        } finally {
            cursor.closeCursor()
        }
    }

    @VisibleForTesting
    fun shouldShowTrigger(currentTimeInMills: Long): Boolean {
        val triggers = preferenceLazy.get().getHookConfig()

        // Only an explicit false disables it. A null config falls through, and the cool-down then
        // defaults to 5 minutes.
        if (triggers?.isEnabled == false) {
            return false
        }

        val lastTime = preferenceLazy.get().getLastShownTime()
        val cooldownTime = triggers?.triggerCoolDownPeriodInMin ?: 5

        return isCoolDownElapsed(currentTimeInMills, lastTime, cooldownTime)
    }

    fun isGrowthTriggerEnabled(): Boolean =
        preferenceLazy.get().isEnabled()

    // cool-down is never shorter than 5 minutes
    @VisibleForTesting
    fun isCoolDownElapsed(
        currentTimeInMills: Long,
        lastShownTimeInMills: Long,
        coolDownTimeInMin: Int,
    ): Boolean {
        // A negative stored time is treated as 0, so the elapsed time is the whole current time
        // and the check passes.
        val nonNegLastShownTime = if (lastShownTimeInMills > -1) lastShownTimeInMills else 0

        val effectiveCoolDownTimeInMin = if (coolDownTimeInMin < 5) 5 else coolDownTimeInMin

        val elapsedTimeInMills = currentTimeInMills - nonNegLastShownTime

        // Elapsed time must be strictly greater. With a cool-down of 3 (raised to 5), exactly
        // 300000 ms returns false and 300001 ms returns true.
        return elapsedTimeInMills > effectiveCoolDownTimeInMin * 60000L
    }

    @VisibleForTesting
    fun isAppBootTriggerSatisfied(
        count: Int,
        growthCommonTrigger: GrowthCommonTrigger?,
    ): Boolean {
        // A zero or negative count never satisfies the trigger, even when the configured threshold
        // is 0 or less. The default threshold is 2 launches.
        if (count <= 0) return false

        val appBootTriggerCount =
            growthCommonTrigger?.triggers?.appBootTriggerCount ?: 2
        return count >= appBootTriggerCount
    }

    @VisibleForTesting
    fun isFoodTriggerSatisfied(count: Int, growthCommonTrigger: GrowthCommonTrigger?): Boolean {
        // Requires at least one food log today; by default one log is enough.
        if (count <= 0) return false

        val foodTriggerCount =
            growthCommonTrigger?.triggers?.foodTriggerCount ?: 1
        return count >= foodTriggerCount
    }

    @VisibleForTesting
    fun isWaterTriggerSatisfied(count: Int, growthCommonTrigger: GrowthCommonTrigger?): Boolean {
        // Requires at least one glass; by default 3 glasses are needed.
        if (count <= 0) return false

        val waterTriggerCount =
            growthCommonTrigger?.triggers?.waterTriggerCount ?: 3
        return count >= waterTriggerCount
    }

    @VisibleForTesting
    fun isWeightProgressTriggerSatisfied(
        count: Int,
        growthCommonTrigger: GrowthCommonTrigger?,
    ): Boolean {
        // Unlike the other triggers, the count must exceed the threshold. With the default of 1,
        // two weight logs pass and one does not.
        if (count <= 1) return false

        val weightTriggerCount =
            growthCommonTrigger?.triggers?.weightProgressTriggerCount ?: 1
        return count > weightTriggerCount
    }

    fun onDeeplinkClicked(deeplink: String) {
        AnalyticsUtils2.sendEventWithExtra(
            "growth_user_triggers",
            "deeplink",
            deeplink,
        )
        // The splash timestamp is updated before isDashboardSplashDue is read, so that check sees
        // the new value.
        hmePreferenceLazy.get().updateDashboardSplashTimestamp()

        if (hmePreferenceLazy.get().isDashboardSplashDue()) {
            ErrorLogger.logMessage("Showing growth trigger within splash timeout")
        }
    }

    /**
     * Returns the underlying triggerFlow, not the deeplinkEvents mediator built on it.
     */
    fun getTriggerFlow(): BaseSingleEventLiveData<String> = triggerFlow

    companion object
}

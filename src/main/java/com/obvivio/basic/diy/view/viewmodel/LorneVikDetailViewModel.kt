/*
 * Backs the DIY plan detail screen. It loads DIY plans through the LorneVik interactor, which is
 * built from the feature flag preferences, picks the recommended plan, formats the weight goal
 * sentence and sends analytics events. Two loaders fill two LiveData fields that live as long as
 * the ViewModel: loadPlans posts only the recommended plan or null, and loadPlansResource posts
 * the whole response wrapped in a Resource. Several checks answer negatively at once when the
 * feature flag is off, and the remaining methods pass through to the interactor's sync, shown and
 * pending state.
 */
package com.obvivio.basic.diy.view.viewmodel

import android.app.Application
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.core.resource.Resource
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.model.WeightGoal
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.utils.Profile
import com.obvivio.profile_units.WeightUnit
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class LorneVikDetailViewModel(
    application: Application,
    faPreference: FeatureFlagPreferences
) : BaseAndroidViewModel(application), androidx.lifecycle.DefaultLifecycleObserver {

    private val lorneVikRepository = LorneVikManager(faPreference)
    /**
     * Filled only by loadPlansResource; each call reuses this same instance, so observers see the
     * latest result.
     */
    private val plansResponseLiveData = MutableLiveData<Resource<DiyPlansResponse>>()
    /**
     * Null here means a failed request, an empty body or no recommended plan; observers cannot
     * tell these apart.
     */
    private val planLiveData = MutableLiveData<LorneVik?>()

    /**
     * Compares calendar days, not elapsed hours: with the last sync on any time three days ago and
     * frequency 2, daysGap is 3 and the result is true. A last sync dated later than today gives a
     * negative gap and false, as does a negative frequency; frequency 0 is true on the same day.
     */
    fun isFrequencyElapsed(frequency: Int): Boolean {
        if (!hasFeatureFlag()) return false
        val lastSync = lorneVikRepository.lastSyncTime
        val timeGap = DateUtils2.getStartOfDay(System.currentTimeMillis()) -
                DateUtils2.getStartOfDay(lastSync)
        val daysGap = TimeUnit.MILLISECONDS.toDays(timeGap)

        return timeGap >= 0 && frequency >= 0 && daysGap >= frequency
    }

    fun clearPlanState() {
        lorneVikRepository.resetPending()
    }

    /**
     * Each call starts a new request but returns the same LiveData, so repeated calls never
     * multiply observers.
     */
    fun loadPlans(isForced: Boolean): MutableLiveData<LorneVik?> {
        fetchPlans(isForced)
        return planLiveData
    }

    private fun fetchPlans(isForced: Boolean) {
        // defer postpones the repository call until subscription, so it runs under the schedulers
        // applied by compose instead of on the calling thread.
        Single.defer<Response<DiyPlansResponse>> { lorneVikRepository.getDiyPlans(isForced) }
            .compose(Schedulers.singleIoToMain())
            .subscribe(object : ErrorAwareObserver<Response<DiyPlansResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    planLiveData.value = null
                }

                override fun onSuccess(t: Response<DiyPlansResponse>) {
                    super.onSuccess(t)
                    if (!t.isSuccessful || t.body() == null) {
                        planLiveData.value = null
                        return
                    }

                    planLiveData.value = findRecommendedPlan(t.body()?.diyPlans)
                }
            })
    }

    /**
     * Returns -1 when the flag is off or no recommended plan exists, and 0 when the plan has no
     * info or no fallback frequency.
     */
    fun getPlanIndex(list: List<LorneVik>): Int {
        if (!hasFeatureFlag()) return -1

        val plan = findRecommendedPlan(list) ?: return -1

        return plan.info?.fallbackFrequencyInDays ?: 0
    }

    fun findEligiblePlan(list: List<LorneVik>): LorneVik? {
        // Skips plans without durations and plans flagged as back-press, collection UI or legend
        for (plan in list) {
            if (plan.info?.availableMonths.isNullOrEmpty()) continue
            if (plan.info?.isBackpress == true) continue
            if (plan.info?.isShowCollectionUi == true) continue
            if (plan.info?.isLegend == true) continue

            return plan
        }

        return null
    }

    /**
     * Example: start 80 and target 75 give difference 5, converted to the user's unit and rounded,
     * producing the summary with "lose 5" followed by the unit text; equal weights return the
     * maintain text without a unit.
     */
    fun getWeightGoalText(context: Context, profile: Profile, weightGoal: WeightGoal?): String {
        if (weightGoal == null) {
            return context.getString(R.string.noWeightGoal)
        }

        var difference = weightGoal.startWeight - weightGoal.targetWeight
        val gap: Int
        val weightText: String

        if (difference > 0) {
            gap = profile.getWeightInUserWeightUnit(difference.toDouble()).roundToInt()
            weightText = context.getString(R.string.lose).lowercase(Locale.ROOT)
        } else if (difference < 0) {
            // The sign is dropped so the converted gap is positive and the word "gain" carries the
            // direction.
            difference = -difference
            gap = profile.getWeightInUserWeightUnit(difference.toDouble()).roundToInt()
            weightText = context.getString(R.string.gain).lowercase(Locale.ROOT)
        } else {
            return context.getString(R.string.maintainWeight)
        }

        val uontWeightUnit = if (profile.weightUnit == WeightUnit.KG) {
            context.getString(R.string.unitKg)
        } else {
            context.getString(R.string.unitLbs)
        }

        return context.getString(
            R.string.weightGoalSummary,
            "$weightText $gap$uontWeightUnit"
        )
    }

    @VisibleForTesting
    fun findRecommendedPlan(diyPlans: List<LorneVik>?): LorneVik? {
        // The first plan with isBackpress set wins; a plan without info never matches, and a null
        // or empty list yields null.
        return diyPlans?.firstOrNull { plan -> plan.info?.isBackpress == true }
    }

    fun getCooldownDays(frequency: Int): Int {
        // The interactor decides the value from whether the frequency has elapsed, so the flag
        // check in isFrequencyElapsed applies here too.
        return lorneVikRepository.getTooltipPriority(isFrequencyElapsed(frequency))
    }

    fun hasActivePlan(): Boolean = lorneVikRepository.isDiyReady()

    fun hasFeatureFlag(): Boolean = lorneVikRepository.hasFeatureFlag()

    fun hasRecommendedPlan(list: List<LorneVik>): Boolean {
        if (!hasFeatureFlag()) return false

        return findRecommendedPlan(list) != null
    }

    fun hasPendingPlan(): Boolean = lorneVikRepository.isReviewPending()

    fun resetPlan() {
        lorneVikRepository.markShown()
    }

    fun sendHmeAnalyticsEvent(eventName: String, map: Map<String, Any>) {
        // Runs off the main thread and is cancelled with the ViewModel; the completion callback
        // ignores its result.
        viewModelScope.launch(Dispatchers.Default) {
            BaseHmeAnalyticsHelper.sendEvent(eventName, map) { }
        }
    }

    fun sendAnalyticsEvent(eventParam: String, value: String, gateway: String?) {
        // LinkedHashMap keeps the event parameter ahead of the optional gateway entry; the gateway
        // key is added only when it is non-null.
        val map = LinkedHashMap<String, Any>()

        map[eventParam] = value

        gateway?.let {
            map["gateway"] = it
        }

        AnalyticsUtils2.sendEventWithMap("diy_plan_detail", map)
    }

    fun refreshPlans() {
        lorneVikRepository.clearShown()
    }

    /** The DIY plans as a resource (success with the plans, or an error), for the plan pricing screen. */
    fun loadPlansResource(isForced: Boolean): MutableLiveData<Resource<DiyPlansResponse>> {
        Single.defer<Response<DiyPlansResponse>> { lorneVikRepository.getDiyPlans(isForced) }
            .compose(Schedulers.singleIoToMain())
            .subscribe(object : ErrorAwareObserver<Response<DiyPlansResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    plansResponseLiveData.value = Resource.error(e.message, null)
                }

                override fun onSuccess(t: Response<DiyPlansResponse>) {
                    super.onSuccess(t)
                    // A non-2xx status or an empty body becomes an error carrying the HTTP status
                    // message, while a thrown failure above uses the exception message.
                    plansResponseLiveData.value = if (t.isSuccessful && t.body() != null) Resource.success(t.body()) else Resource.error(t.message(), null)
                }
            })
        return plansResponseLiveData
    }

    fun isPlansEnabled(): Boolean = lorneVikRepository.isDiyPlansEnabled()

    /** The user owns every listed plan: the plans are asked for again. */
    fun onAllPlansCovered() = lorneVikRepository.refreshPlans()

}

/*
 * Backs a low-cost plan screen. On creation it subscribes to lowCostPlanUseCase and posts each
 * result, or null on failure, to result. fetchPlan separately loads plans through backPressUseCase
 * and publishes the first one flagged as back-press. The display checks read flags and a stored
 * timestamp through backPressUseCase, and most of them are gated by isFeatureEnabled. The result
 * subscription is registered under key 1001, the same key onError passes to disposeRequest for
 * timeouts and unknown hosts.
 */
package lowcost.ui

import android.app.Application
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.lowcost.LowCostPlanDetailUiModel
import app.lowcost.LowCostPlanMonthPair
import com.obvivio.base.model.WeightGoal
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.PlanDetailVideo
import com.obvivio.basic.low_cost_plan.domain.LowCostPlanUseCase
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.low_cost_plan.model.LowCostPlansResponse
import com.obvivio.basic.utils.Profile
import com.obvivio.profile_units.WeightUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as RxSchedulers
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.roundToInt
import snap.lowcost.LowCostPlanInteractor
import snap.lowcost.LowCostPrefs

internal class LowCostPlanViewModel(
    application: Application,
    private val lowCostPlanUseCase: LowCostPlanUseCase,
    private val backPressUseCase: LowCostPlanInteractor
) : BaseAndroidViewModel(application) {

    /**
     * Holds the latest plan detail, or null when the request failed or posting threw; it is
     * exposed read-only through result.
     */
    private val resultLiveData = MutableLiveData<LowCostPlanDetailUiModel?>()

    /**
     * Filled by fetchPlan with the first back-press plan from the response, or null when none
     * matches or the call fails.
     */
    private val planLiveData = MutableLiveData<LowCostPlan?>()

    // Limit checked by canShowAgain
    private var maxShowCount = 0

    var wrapper: LowCostPlanMonthPair? = null

    val result: LiveData<LowCostPlanDetailUiModel?>
        get() = resultLiveData

    /**
     * Starts at 1 and is incremented before each comparison, so the first canShowAgain call
     * compares 2 against maxShowCount.
     */
    private var shownCount = 1

    /**
     * Shared observer for the result stream; it uses postValue, which may be called from any
     * thread.
     */
    private val observer =
        object : ErrorAwareObserver<LowCostPlanDetailUiModel>() {
            override fun onSuccess(result: LowCostPlanDetailUiModel) {
                try {
                    resultLiveData.postValue(result)
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    resultLiveData.postValue(null)
                }
            }

            // Timeouts and unknown hosts also dispose the request registered under 1001; every
            // error, of any type, ends with a null result.
            override fun onError(e: Throwable) {
                super.onError(e)
                if (e is TimeoutException || e is UnknownHostException) {
                    disposeRequest(1001)
                }
                resultLiveData.postValue(null)
            }

            // Registers the subscription under key 1001, the key that onError uses.
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(1001, d)
            }
        }

    /**
     * Starts the result request as soon as the ViewModel is built, so result needs no separate
     * trigger.
     */
    init {
        subscribeResult()
    }

    fun isFeatureEnabled(): Boolean {
        return backPressUseCase.isUcbEnabled()
    }

    /**
     * True only when the feature flag is on and some entry has info.isBackpress exactly true.
     */
    fun hasActivePlan(lowCostPlans: List<LowCostPlan?>): Boolean {
        return isFeatureEnabled() && findActivePlan(lowCostPlans) != null
    }

    fun wasDismissed(): Boolean = backPressUseCase.isWebPaymentSuccess()

    fun markDismissed() {
        backPressUseCase.setWebPaymentSuccess(true)
    }

    /**
     * Returns -1 when the feature is off or no back-press plan exists. Otherwise it returns the
     * plan's fallbackFrequencyInDays, or 0 when info or that field is null.
     */
    fun getPlanCode(lowCostPlans: List<LowCostPlan?>): Int {
        if (!isFeatureEnabled()) return -1
        val plan = findActivePlan(lowCostPlans) ?: return -1
        return plan
            .info
            ?.fallbackFrequencyInDays
            ?: 0
    }

    /**
     * Picks the initial image only when both the video URL and that image are non-blank; otherwise
     * it returns finalImage, which may be null. For example, a blank videoUrl gives finalImage
     * even when initialImage is set.
     */
    fun getVideoUrl(planVideo: PlanDetailVideo?): String? {
        val videoCover = planVideo?.initialImage
        val videoUrl = planVideo?.videoUrl
        return if (videoUrl.isNullOrBlank() || videoCover.isNullOrBlank()) {
            planVideo?.finalImage // Used when the video or its cover is missing
        } else {
            videoCover
        }
    }

    /**
     * Takes the first entry regardless of the back-press flag, unlike findActivePlan.
     */
    fun getFirstPlan(lowCostPlans: List<LowCostPlan?>): LowCostPlan? {
        return lowCostPlans.firstOrNull()
    }

    /**
     * Subtracts target from start weight. A positive result uses the weight_gain prefix, a
     * negative one uses loose with the absolute value, zero returns maintain_weight, and a null
     * goal returns lose_weight. For example, start 70 and target 75 give -5, so the loose prefix
     * is used with 5.
     */
    fun getWeightGoalText(context: Context, profile: Profile, weightGoal: WeightGoal?): String {
        return if (weightGoal != null) {
            val weightDiff = weightGoal.getStartWeight() - weightGoal.getTargetWeight()
            val prefix: String
            val finalDiff: Float

            if (weightDiff > 0.0f) {
                prefix = context.getString(R.string.weight_gain).lowercase(Locale.ROOT)
                finalDiff = weightDiff
            } else if (weightDiff < 0.0f) {
                prefix = context.getString(R.string.loose).lowercase(Locale.ROOT)
                finalDiff = -weightDiff
            } else {
                // No difference between the two goal weights
                return context.getString(R.string.maintain_weight)
            }

            // Converts the positive difference into the profile's unit and rounds it to a whole
            // number; any unit other than KG is labelled with unit_lbs.
            val weightInUserUnit = profile.getWeightInUserWeightUnit(finalDiff.toDouble()).roundToInt()
            val weightUnit = if (profile.weightUnit == WeightUnit.KG) {
                context.getString(R.string.unit_kg)
            } else {
                context.getString(R.string.unit_lbs)
            }

            context.getString(R.string.weight_goal_format, "$prefix $weightInUserUnit$weightUnit")
        } else {
            context.getString(R.string.lose_weight)
        }
    }

    /**
     * Reads a fresh LowCostPrefs instance rather than going through backPressUseCase.
     */
    fun isBackPressDismissed(): Boolean {
        return LowCostPrefs().isLowCostEnabled
    }

    fun markBackPressed() {
        backPressUseCase.setWebPaymentSuccess(true)
    }

    fun resetBackPress() {
        backPressUseCase.markWebPaymentShown()
    }

    /**
     * Compares calendar days, not elapsed time: both now and the stored timestamp are cut to the
     * start of their day, and the whole days between them must reach displayFrequency. For
     * example, a timestamp from yesterday at 23:00 checked today at 01:00 gives 1 day, so a
     * frequency of 1 is due. A stored day after today, or a negative frequency, yields false.
     */
    fun isFrequencyDue(displayFrequency: Int): Boolean {
        if (!isFeatureEnabled()) return false

        val visibilityFrom = backPressUseCase.getWebPaymentTimestamp()
        val startOfTodayMillis = DateUtils2.getStartOfDay(System.currentTimeMillis())
        val startOfBackPressMillis = DateUtils2.getStartOfDay(visibilityFrom)

        val diffMillis: Long = startOfTodayMillis - startOfBackPressMillis

        // Only calculate days if difference is valid (>= 0) and frequency is valid
        return if (diffMillis >= 0 && displayFrequency >= 0) {
            val displayDay = TimeUnit.MILLISECONDS.toDays(diffMillis)
            displayDay >= displayFrequency
        } else {
            false
        }
    }

    /* -------------------- Display Decision -------------------- */

    fun getDisplayType(displayFrequency: Int): Int {
        // Returns 2 only when the feature is on and the frequency is due; every other case gives
        // -1.
        val due = isFrequencyDue(displayFrequency)

        return when {
            isFeatureEnabled() && due -> 2
            else -> -1
        }
    }

    fun canShowAgain(): Boolean {
        shownCount++
        return shownCount <= maxShowCount
    }

    /**
     * Stores null, unlike markDismissed and markBackPressed, which store true.
     */
    fun clearFlag() {
        backPressUseCase.setWebPaymentSuccess(null)
    }

    /**
     * Each call starts a new request and returns the same LiveData, so repeated calls refresh a
     * single value.
     */
    fun fetchPlan(): MutableLiveData<LowCostPlan?> {
        subscribeLowCostPlans()
        return planLiveData
    }

    private fun subscribeLowCostPlans() {
        // This subscription is not registered with addDisposable, unlike the result stream.
        backPressUseCase.getLowCostPlans()
            .compose(Schedulers.getSingleSchedulers())
            .subscribe(object : ErrorAwareObserver<LowCostPlansResponse>() {
                override fun onSuccess(result: LowCostPlansResponse) {
                    super.onSuccess(result)
                    planLiveData.value = findActivePlan(result.lowCostPlans)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    planLiveData.value = null
                }
            })
    }

    /**
     * The work runs on the io scheduler, and the observer is called on the main thread.
     */
    private fun subscribeResult() {
        lowCostPlanUseCase()
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    @VisibleForTesting
    public fun findActivePlan(lowCostPlans: List<LowCostPlan?>?): LowCostPlan? {
        return lowCostPlans?.firstOrNull { it?.info?.isBackpress == true }
    }
}

/*
 * Top-level helpers for the DIY plan feature: binding food rows and their images, meal-type and
 * meal-preference mappings, diary date strips, feedback and consultation-card checks, share-link
 * parsing, payment URLs, and Google Play purchase activation. The purchase path starts at
 * fetchProfileAndHandlePurchase, which may refresh the profile and then calls
 * handlePendingPurchase. That function either retries a purchase saved in DiyPlansPreference or
 * queries Play purchases and matches them to fetched plans in processPurchasesForPlans.
 * activatePlanFromPurchase saves the purchase before postLorneVikActivation sends it to the
 * server. The saved copy is cleared only on a successful response, so a failed send can be retried
 * on a later call. Billing helpers reach the activity through onBillingReady only when it
 * implements PlayBillingActivity, and every outcome is reported through a ResultListener.
 */
package com.obvivio.basic.diy.data.util

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.LongSparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.interfaces.ResultListener
import com.obvivio.base.rest.BaseApiUrls
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.branch.BranchHelper
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.branch.BranchStreakShareParams
import com.obvivio.basic.branch.BranchWorkoutDetailShareParams
import com.obvivio.basic.branch.BranchWorkoutFeedbackShareParams
import com.obvivio.basic.branch.InAppShareParams
import com.obvivio.basic.branch.PlanShareParams
import com.obvivio.basic.branch.TransformationShareParams
import com.obvivio.basic.databinding.FoodItemBinding
import com.obvivio.basic.diet_plan.DpUtils
import app.plan.network.PaymentBody as DiyGoogleParams
import com.obvivio.basic.diy.data.api.DiyPlansApi
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.diy.data.event.LorneVikEvent
import com.obvivio.basic.diy.data.model.AvailableMonthOption
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.data.model.DiyMealsResponse
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.data.model.Info
import com.obvivio.basic.diy.data.model.PlanOptions
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.data.persistence.DiyPlansPreference
import com.obvivio.basic.diy.domain.LorneVikInteractor
import lornevik.LorneVikSource as LorneVikUseCase
import com.obvivio.basic.norrelia.data.api.DiyMealsApi
import com.obvivio.basic.feedback.data.model.FeedbackConfigData
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import com.obvivio.basic.helpers.ProfileFetchHelper
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.models.Quantity
import com.obvivio.basic.persistence.AppConfigPreference as AppConfigPrefs
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.plans.plan_comparison.view.PlanComparisonUtils
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter
import com.obvivio.basic.rx.NetworkObserverAdapter
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.user_attributes.UserAttributeApi
import com.obvivio.basic.user_attributes.UserAttributeData
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.UIUtils
import app.branch2.ShareContent as BranchShareParams
import com.obvivio.fa.FaPreference
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.journey.BranchJourneyShareParams
import com.obvivio.mealtype.MealTypeInterface
import app.billing.BillingCallback as PlayBillingActivity
import app.billing.BillingManager as PlayBillingHelper
import com.obvivio.riainsights.utils.BranchInsightShareParams
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.Triple
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * Fills one food row: the capitalized name with an optional bold highlight, the recipe button's
 * visibility and click state, the food image, and an optional tag image.
 */
fun bindFoodItem(
    binding: FoodItemBinding,
    foodName: String,
    foodId: Long,
    imageUrlCache: LongSparseArray<String>,
    imageSize: Int,
    fontSize: Int,
    recipe: Boolean,
    viewRecipeClickListener: View.OnClickListener?,
    highlightFoodName: String?,
    foodTagUrl: String?
) {
    val nameString = BaseHmeStringUtils.wordCapitalize(foodName, ' ')
    // The highlight match ignores case and bolds only the first occurrence. A null or blank
    // highlight, or no match, shows the plain capitalized name.
    if (!highlightFoodName.isNullOrBlank()) {
        val index = foodName.indexOf(highlightFoodName, ignoreCase = true)
        if (index >= 0) {
            val spannableStringBuilder = SpannableStringBuilder(nameString)
            spannableStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                index,
                index + highlightFoodName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvFoodName.text = spannableStringBuilder
        } else {
            binding.tvFoodName.text = nameString
        }
    } else {
        binding.tvFoodName.text = nameString
    }

    // Visibility depends only on recipe. The click listener is handled separately below.
    binding.btnRecipeInfo?.let {
        if (recipe) {
            it.visibility = View.VISIBLE
        } else {
            it.visibility = View.GONE
        }
    }

    // With no listener the button is disabled rather than hidden, so a visible recipe button can
    // still appear without reacting to taps.
    if (viewRecipeClickListener != null) {
        binding.btnRecipeInfo.setOnClickListener(viewRecipeClickListener)
    } else {
        binding.btnRecipeInfo.isEnabled = false
    }

    // The image URL is looked up in, and stored into, the caller's cache keyed by foodId.
    loadFoodImage(imageUrlCache, foodName, foodId, binding.rivFoodImage, imageSize, fontSize)

    // A null URL fails this check the same way a blank one does, because the safe call yields null
    // and null is not equal to true.
    if (foodTagUrl?.isNotBlank() == true) {
        binding.ivTag?.visibility = View.VISIBLE
        BaseImageLoader.loadImage(binding.root.context, foodTagUrl, binding.ivTag)
    } else {
        binding.ivTag?.visibility = View.GONE
    }
}

/**
 * Decides whether to show the feedback prompt. The result is true when any one of three windows
 * applies: the first prompt after joining, a repeat prompt measured from the last reaction, or a
 * repeating cycle for users who never reacted.
 */
fun shouldShowFeedback(
    feedbackConfig: FeedbackConfigData,
    recentFeedbackReactedTimestamp: Long,
    daysSinceJoinedPremium: Int,
    recentFeedbackReactedCount: Int
): Boolean {
    // Whole days between the last reaction and now. It is only used when a reaction timestamp
    // exists.
    val daysSinceLastFeedback = CalendarUtils.getDateDifference(
        recentFeedbackReactedTimestamp,
        System.currentTimeMillis()
    )
    // Example: with showAfterDays 7 and timeToLive 3, the first prompt is open from day 7 through
    // day 10 after joining.
    val firstFeedbackEndWindow =
        feedbackConfig.showAfterDays + feedbackConfig.timeToLive
    // Example: with repeatAfterDays 30 and timeToLive 3, a repeat prompt is open from 30 through
    // 33 days after the last reaction.
    val nextFeedbackEndWindow =
        feedbackConfig.repeatAfterDays + feedbackConfig.timeToLive
    val firstFeedbackReferencePoint =
        feedbackConfig.showAfterDays + feedbackConfig.repeatAfterDays

    // Covers users who never reacted and have passed the first cycle. With showAfterDays 7,
    // repeatAfterDays 30 and timeToLive 3, the reference point is 37. On day 38, (38 − 7) % 30 =
    // 1, which lies in 0..3, so the prompt shows. The repeatAfterDays > 0 check keeps the modulo
    // from dividing by zero.
    val showNextFeedbackCycle =
        recentFeedbackReactedTimestamp <= 0L && feedbackConfig.repeatAfterDays > 0 && daysSinceJoinedPremium >= firstFeedbackReferencePoint  && (daysSinceJoinedPremium - feedbackConfig.showAfterDays) % feedbackConfig.repeatAfterDays in 0..feedbackConfig.timeToLive

    // Elvis binds tighter than the comparisons, so a null maxRepeatCount becomes −1 and the cap
    // never applies. With a max of 3, three or more reactions set this to true.
    val maxFeedbackReached =
        feedbackConfig.maxRepeatCount ?: -1 > 0 && feedbackConfig.maxRepeatCount ?: -1 <= recentFeedbackReactedCount

    // Requires that the user has never reacted (timestamp 0 or less) and that the join age falls
    // inside showAfterDays..firstFeedbackEndWindow, both ends included.
    val isFirstFeedbackEligible = recentFeedbackReactedTimestamp <= 0
            && feedbackConfig.showAfterDays >= 0 && daysSinceJoinedPremium in feedbackConfig.showAfterDays..firstFeedbackEndWindow
    // Requires at least one earlier reaction, the repeat cap not yet reached, and days since that
    // reaction inside repeatAfterDays..nextFeedbackEndWindow, both ends included.
    val isNextFeedbackEligible = recentFeedbackReactedTimestamp > 0 && !maxFeedbackReached
            && feedbackConfig.repeatAfterDays >= 0 && daysSinceLastFeedback in feedbackConfig.repeatAfterDays..nextFeedbackEndWindow
    if (!isFirstFeedbackEligible && !isNextFeedbackEligible && !showNextFeedbackCycle) {
        return false
    }

    return true
}

@Suppress("DEPRECATION")
fun loadFoodThumbnail(
    imageUrlCache: LongSparseArray<String>,
    foodName: String,
    foodId: Long,
    view: ImageView,
    size: Int,
    fontSize: Int
) {
    // A cached URL that is missing or blank is rebuilt from foodId. Only a non-null rebuilt URL is
    // cached, so a null result is recomputed on every call.
    var imageUrl = imageUrlCache.get(foodId)

    if (imageUrl.isNullOrBlank()) {
        imageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(foodId)

        if (imageUrl != null) {
            imageUrlCache.put(foodId, imageUrl)
        }
    }

    // The placeholder is a size × size square drawable that shows the food name at fontSize.
    BaseImageLoader.loadImage(
        view.context,
        imageUrl,
        view,
        UIUtils.getRectTextDrawable(
            foodName,
            size,
            size,
            fontSize
        )
    )
}

@Suppress("DEPRECATION")
fun loadFoodImage(
    imageUrlCache: LongSparseArray<String>,
    foodName: String,
    foodId: Long,
    view: ImageView,
    size: Int,
    fontSize: Int
) {
    // Resolves and caches the URL the same way as loadFoodThumbnail, with the same square name
    // placeholder.
    var imageUrl = imageUrlCache.get(foodId)

    if (imageUrl.isNullOrBlank()) {
        imageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(foodId)

        if (imageUrl != null) {
            imageUrlCache.put(foodId, imageUrl)
        }
    }

    BaseImageLoader.loadImage(
        view.context,
        imageUrl,
        view,
        UIUtils.getRectTextDrawable(
            foodName,
            size,
            size,
            fontSize
        )
    )
}


/**
 * Opens the food-log summary for a date string. Nothing happens when DpUtils.parseDate returns
 * null.
 */
fun openFoodLogForDate(context: Context, selectedDate: String) {
    // The shared diary date moves only when the parsed date differs from it and is not in the
    // future. The summary screen opens for the parsed date either way.
    DpUtils.parseDate(selectedDate)?.let { scrollDate ->
        if (CalendarUtils.isDifferentDate(Singletons.CalendarSingleton.INSTANCE.diaryDate, scrollDate) &&
            !CalendarUtils.isDateInFuture(scrollDate, BaseCalendarUtils.getCalendar())
        ) {
            Singletons.CalendarSingleton.INSTANCE.setDiaryDate(scrollDate)
        }
        ElsaLorSummaryActivity.start(context, scrollDate, null, "food_logs", false, false)
    }
}

/**
 * Builds a billing helper that acknowledges purchasedToken. The helper takes effect only if the
 * activity implements PlayBillingActivity. If it does not, the listener is never called from here.
 */
private fun initAndAcknowledgePurchase(
    fragmentActivity: FragmentActivity,
    purchasedToken: String?,
    listener: ResultListener<Boolean>
) {
    val playBillingHelper = PlayBillingHelper(
        fragmentActivity,
        purchasedToken,
        object : PlayBillingHelper.AcknowledgeListener {
            // The listener gets true whatever the response code. Codes other than OK are only
            // logged.
            override fun onAcknowledgeResult(billingResult: BillingResult) {
                listener.onResult(true)
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    ErrorLogger.logException(
                        Exception(
                            "initAndAcknowledge : ${billingResult.responseCode} : ${billingResult.debugMessage}"
                        )
                    )
                }
            }
        }
    )

    if (fragmentActivity is PlayBillingActivity) {
        fragmentActivity.onBillingReady(playBillingHelper)
    }
}

/**
 * All three plan-type checks ignore case and return false for a null type.
 */
fun isDirectPlan(diyType: String?): Boolean {
    return "direct".equals(diyType, true) || "direct_ob".equals(diyType, true)
}

fun isFreeTrialPlan(diyType: String?): Boolean {
    return "free_trial".equals(diyType, true) || "free_trial_ob".equals(diyType, true)
}

/**
 * Returns true only for the two "_ob" variants, one from the direct family and one from the
 * free-trial family.
 */
fun isObType(diyType: String?): Boolean {
    return "direct_ob".equals(diyType, true) || "free_trial_ob".equals(diyType, true)
}

fun isDiyUser(): Boolean {
    return "diy".equals(ProfileExtrasPref.getInstance().getUserPlanType(), true)
}

fun isLorneVikEnabled(lorneVikUseCase: LorneVikUseCase, faPreference: FaPreference): Boolean {
    return lorneVikUseCase.isEligible() && faPreference.isDiyStripeFlow()
}

/**
 * An A/B test id of 0 means no test is configured, so the user check is skipped.
 */
fun isDiyAbTestUser(profile: Profile): Boolean {
    val abTestId = ProfileExtrasPref.getInstance().getDiyAbTestId()
    if (abTestId == 0) {
        return false
    }
    return ObvivioUtils.isAbTestUser(profile.userId, abTestId)
}

/**
 * Returns true for a null or empty map, and also when every meal in it has null or empty items.
 */
fun allMealsEmpty(meals: HashMap<Int, NorreLiaMeals.Meal>?): Boolean {
    return meals.isNullOrEmpty() ||
            meals.keys.all { meals[it]?.items.isNullOrEmpty() }
}


/**
 * Preference 1 gives the plain dot, 2 gives the dot tinted with meal_pref_tint, and any other
 * value gives the default icon. setMealPrefIcon uses the same mapping.
 */
fun getMealPrefDrawable(context: Context, mealPref: Int): Drawable? {
    return when (mealPref) {
        1 -> ContextCompat.getDrawable(context, R.drawable.ic_meal_pref_dot)
        2 -> BaseUiUtils.getCompatTintedDrawable(context, R.drawable.ic_meal_pref_dot, R.color.meal_pref_tint)
        else -> ContextCompat.getDrawable(context, R.drawable.ic_meal_pref_default)
    }
}

/**
 * Sets the icon at the start edge of the text. Only the tinted case builds a Drawable object; the
 * other cases pass resource ids.
 */
fun setMealPrefIcon(mealPref: Int, tvMealMessage: TextView) {
    when (mealPref) {
        1 -> tvMealMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meal_pref_dot, 0, 0, 0)
        2 -> tvMealMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(
            BaseUiUtils.getCompatTintedDrawable(
                tvMealMessage.context,
                R.drawable.ic_meal_pref_dot,
                R.color.meal_pref_tint
            ),
            null,
            null,
            null
        )
        else -> tvMealMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meal_pref_default, 0, 0, 0)
    }
}

/**
 * Maps meal type value to corresponding [MealTypeInterface.MealType].
 */
fun getMealTypeFromInt(mealTypeInt: Int): MealTypeInterface.MealType? {
    // Gives the reverse of getMealTypeToInt for 1 through 5. Any other value maps to null.
    return when (mealTypeInt) {
        1 -> MealTypeInterface.MealType.BREAKFAST
        2 -> MealTypeInterface.MealType.MORNING_SNACK
        3 -> MealTypeInterface.MealType.LUNCH
        4 -> MealTypeInterface.MealType.EVENING_SNACK
        5 -> MealTypeInterface.MealType.DINNER
        else -> null
    }
}

/**
 * Maps meal type value to its short code (e.g., "L", "S").
 */
fun getMealTypeCode(mealTypeInt: Int): String {
    // Unlike getMealTypeFromInt, unknown values here do not become null; they fall back to
    // breakfast's code.
    return when (mealTypeInt) {
        //LUNCH
        3 -> "L"
        //EVENING_SNACK
        4 -> "S"
        //DINNER
        5 -> "D"
        //MORNING_SNACK
        2 -> "SM"
        //BREAKFAST is default
        else -> "B"
    }
}

/**
 * Maps meal type enum to corresponding key
 * */
fun getMealTypeToInt(mealType: MealTypeInterface.MealType?): Int? = when (mealType) {
    MealTypeInterface.MealType.BREAKFAST -> 1
    MealTypeInterface.MealType.MORNING_SNACK -> 2
    MealTypeInterface.MealType.LUNCH -> 3
    MealTypeInterface.MealType.EVENING_SNACK -> 4
    MealTypeInterface.MealType.DINNER -> 5
    else -> null
}

/**
 * True only for a completed purchase that has not been acknowledged. Pending purchases are
 * excluded even when unacknowledged.
 */
fun shouldAcknowledgePurchase(purchase: Purchase): Boolean {
    return !purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
}

/**
 * Reads the plan list stored in DiyPlansPreference. An empty or missing list counts as eligible.
 */
fun hasEligibleUpgradePlan(): Boolean {
    val planResp = DiyPlansPreference.instance.plan
    val plans = planResp?.diyPlans.orEmpty()
    if (plans.isEmpty()) return true
    // A plan with null info is left out of both groups. It is not a diet-plan plan here, and the
    // info != null check below excludes it from the other group.
    val activeDietPlanPlan = plans.filter {
        val info = it.info
        val isDietPlanPlan = info?.isDietPlanEnabled == true
        val isExcluded = info?.isDisabled == true
        isDietPlanPlan && !isExcluded
    }
    val hasUpsellTarget = plans.any {
        val info = it.info
        val isNonDietPlanPlan = info != null && !info.isDietPlanEnabled
        val isExcluded = info?.isDisabled == true
        isNonDietPlanPlan && !isExcluded
    }
    // Example: one enabled diet-plan plan plus one enabled non-diet plan gives true. If the only
    // non-diet plan is disabled, the result is false.
    return activeDietPlanPlan.isNotEmpty() && hasUpsellTarget
}

/**
 * Resolves a pending DIY purchase in three stages: an already purchased plan, then a purchase
 * saved in preferences, then a live query of Play purchases.
 */
private fun handlePendingPurchase(activity: FragmentActivity, listener: ResultListener<Boolean>, calledFromSettings: Boolean, lorneVikInteractor: LorneVikInteractor) {
    val diyPlansPreference = DiyPlansPreference.instance
    val currentProfile = ObvivioApp.getInstance().profile
    // For an already purchased plan, the widget and upgrade flags are refreshed from the profile's
    // plan. Any pending acknowledgement is also run before reporting true.
    if (diyPlansPreference.isPlanPurchased) {
        currentProfile.purchasedPlan?.let {
            checkAndSaveUpgradeData(it.name ?: "", it, lorneVikInteractor)
        }

        // Run acknowledgement anyway if pending
        checkAndAcknowledgeIfRequired(activity)
        listener.onResult(true)
        return
    }

    // The saved purchase is the one stored by activatePlanFromPurchase. postLorneVikActivation
    // clears it only after the server accepts it.
    if (lorneVikInteractor.shouldCheckPlayPurchases()) {
        val googleDiyParams = diyPlansPreference.playPurchaseInfo
        val shouldAcknowledge = diyPlansPreference.isPlayPurchaseAcknowledged
        val purchasedToken = diyPlansPreference.playPurchaseToken

        if (googleDiyParams != null) {
            // Each retry raises the stored retry count first. Once shouldRetryPlayPurchase turns
            // false, the failure is logged and reported instead of sent again.
            if (diyPlansPreference.shouldRetryPlayPurchase) {
                diyPlansPreference.incrementPlayPurchaseRetryCount().applyChanges()
                postLorneVikActivation(
                    activity,
                    googleDiyParams,
                    shouldAcknowledge,
                    purchasedToken,
                    diyPlansPreference,
                    listener,
                    calledFromSettings
                )
            } else {
                ErrorLogger.logException(Exception("Play payment done but post payment api failed"))
                listener.onResult(false)
            }
            return
        }

        // Purchases from Play are matched to plans asynchronously in processPurchasesForPlans. An
        // empty list reports false.
        val pbhCallbackObject = object : PlayBillingHelper.BillingUpdatesListener {
            override fun onSetupResult(billingResponseCode: Int) {}
            override fun onPurchasesResult(purchases: List<Purchase>, billingResult: BillingResult) {
                if (purchases.isEmpty()) {
                    listener.onResult(false)
                    return
                }
                processPurchasesForPlans(activity, lorneVikInteractor, purchases, listener, calledFromSettings)
            }
        }
        val playBillingHelper = PlayBillingHelper(activity, pbhCallbackObject)
        (activity as? PlayBillingActivity)?.onBillingReady(playBillingHelper)
    }
    listener.onResult(false)
}

/**
 * Fetches the plan list and activates the first plan whose SKU appears in a purchase. Purchases
 * are checked in order, and for each purchase, plans in response order.
 */
private fun processPurchasesForPlans(
    activity: FragmentActivity,
    lorneVikInteractor: LorneVikInteractor,
    purchases: List<Purchase>,
    listener: ResultListener<Boolean>,
    calledFromSettings: Boolean
) {
    val diyFeaturePreference = DiyFeaturePreference.instance
    lorneVikInteractor.getDiyPlans(false)
        .compose(RxSchedulers.singleSchedulers())
        .subscribe(object : SingleObserverAdapter<Response<DiyPlansResponse>>() {
            override fun onSuccess(resp: Response<DiyPlansResponse>) {
                super.onSuccess(resp)
                val plansResponse = resp.body()
                diyFeaturePreference.setDietPlanDataAvailable(true)
                if (plansResponse != null && plansResponse.diyPlans.isNotEmpty()) {
                    // With no join date, lastTimeInMillis is −1 and any purchase qualifies.
                    // Otherwise only purchases made after the join time can activate a plan.
                    val profileLastUpdatedTime = ObvivioApp.getInstance().profile.premiumPlanJoinedDate
                    val lastTimeInMillis = if (profileLastUpdatedTime != null) profileLastUpdatedTime.time else -1L

                    for (purchase: Purchase in purchases) {
                        for (fetchedPlan: LorneVik in plansResponse.diyPlans) {
                            val info = fetchedPlan.info
                            
                            // Match the plan's own SKU
                            val lengthOptionId = info?.googlePaySku
                            if (lengthOptionId != null && purchase.products.contains(lengthOptionId) && (lastTimeInMillis == -1L || lastTimeInMillis < purchase.purchaseTime)) {
                                // The return ends onSuccess itself, so the trailing false result
                                // is skipped once a match is activated.
                                activatePlanFromPurchase(activity, fetchedPlan, lengthOptionId, purchase.originalJson, false, shouldAcknowledgePurchase(purchase), purchase.purchaseToken, diyFeaturePreference, listener, calledFromSettings)
                                return
                            }
                            
                            // Match the buddy plan SKUs of the month options
                            info?.availableMonths?.forEach { option ->
                                val optSku = option.buddyPlanConfig?.googlePaySku
                                if (optSku != null && purchase.products.contains(optSku) && (lastTimeInMillis == -1L || lastTimeInMillis < purchase.purchaseTime)) {
                                    activatePlanFromPurchase(activity, fetchedPlan, optSku, purchase.originalJson, true, shouldAcknowledgePurchase(purchase), purchase.purchaseToken, diyFeaturePreference, listener, calledFromSettings)
                                    return
                                }
                            }
                        }
                    }
                }
                listener.onResult(false)
            }

            // In both outcomes the plan data is marked available, even though no plan was read
            // here.
            override fun onError(error: Throwable) {
                super.onError(error)
                diyFeaturePreference.setDietPlanDataAvailable(true)
                listener.onResult(false)
            }
        })
}

/**
 * Builds the server payload for a Play purchase and stores it before sending, so that
 * handlePendingPurchase can resend it if the call fails.
 */
fun activatePlanFromPurchase(
    activity: FragmentActivity,
    lorneVik: LorneVik?,
    sku: String? = null,
    originalJson: String?,
    dontSendInfo: Boolean? = false,
    shouldAcknowledge: Boolean,
    purchasedToken: String?,
    diyFeaturePreference: DiyFeaturePreference,
    listener: ResultListener<Boolean>,
    calledFromSettings: Boolean = false
) {
    var diyInfo: Info? = null
    // When info is sent, it carries PlanOptions built from the plan id and the selected month
    // option. This mutates the LorneVik's own Info object.
    if (dontSendInfo != true) {
        lorneVik?.info?.let {
            val selectedMonthOption = it.months
            val planId = lorneVik.id
            val planOption = PlanOptions(selectedMonthOption, planId)
            it.planOptions = planOption
            diyInfo = it
        }
    }
    // The purchase's original JSON is parsed and marked with a status of "success" before being
    // wrapped as a GOOGLE_PAY payload.
    val responseJsonObject = BaseGsonSingleton.getGson().fromJson(originalJson, JsonObject::class.java)
    responseJsonObject.addProperty("status", "success")
    val diyPlansPreference = DiyPlansPreference.instance
    val googleParams = DiyGoogleParams(responseJsonObject, "GOOGLE_PAY", diyInfo, sku)
    
    diyPlansPreference.savePlayPurchase(googleParams, shouldAcknowledge, purchasedToken)

    // With no info, as on the buddy path, the widget shows and the on-screen card is hidden.
    val showWidget = diyInfo?.showWidget ?: true
    val showOnScreenCard = diyInfo?.showOnScreenCard ?: false

    diyFeaturePreference.setShowWidget(showWidget).setShowOnScreenCard(showOnScreenCard).applyChanges()

    postLorneVikActivation(
        activity,
        googleParams,
        shouldAcknowledge,
        purchasedToken,
        diyPlansPreference,
        listener,
        calledFromSettings
    )
}

/**
 * Hands the activity a billing helper for pending acknowledgements, if the activity implements
 * PlayBillingActivity. Failures are only logged, and no caller is notified.
 */
fun checkAndAcknowledgeIfRequired(activity: FragmentActivity) {
    val playBillingHelper = PlayBillingHelper(
        activity,
        object : PlayBillingHelper.BillingResultListener {
            override fun onBillingResult(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    ErrorLogger.logException(Exception("checkAndAcknowledgeIfRequired : ${billingResult.responseCode} : ${billingResult.debugMessage}"))
                }
            }
        }
    )

    if (activity is PlayBillingActivity) {
        activity.onBillingReady(playBillingHelper)
    }
}

/**
 * Sends a Play purchase to the server unless canChargeForSku refuses its SKU, in which case the
 * result is false and no request is made.
 */
fun postLorneVikActivation(
    activity: FragmentActivity,
    googleParams: DiyGoogleParams,
    shouldAcknowledge: Boolean,
    purchasedToken: String?,
    diyPlansPreference: DiyPlansPreference,
    listener: ResultListener<Boolean>,
    calledFromSettings: Boolean
) {
    if (!diyPlansPreference.canChargeForSku(googleParams.sku)) {
        listener.onResult(false)
        return
    }
    DiyPlansApi.activateGooglePlayPlan(googleParams)
        .compose(RxSchedulers.observableSchedulers())
        .subscribe(object : NetworkObserverAdapter<Response<JsonElement>>() {
            override fun onNext(resp: Response<JsonElement>) {
                // The charge time for the SKU is recorded before checking the response, and again
                // on error, so every completed attempt is timestamped.
                diyPlansPreference.savePaymentChargeTime(googleParams.sku, System.currentTimeMillis())
                if (resp.isSuccessful) {
                    // Clearing the saved purchase only on success keeps it available for the retry
                    // path in handlePendingPurchase.
                    diyPlansPreference.savePlayPurchase(null)

                    if (calledFromSettings) {
                        PaymentUtils.startRefreshAfterLorneVikActivationFromSettings()
                    } else {
                        PaymentUtils.startRefreshAfterLorneVikActivation(activity, false)
                    }
                    // The SKU is passed as the plan name that checkAndSaveUpgradeData looks up. No
                    // PremiumPlan is given, so its fallback branch cannot apply here.
                    googleParams.sku?.let { planName ->
                        checkAndSaveUpgradeData(planName, null, LorneVikInteractor())
                    }
                    // When acknowledgement is needed, the true result comes from the acknowledge
                    // callback instead of being sent here.
                    if (shouldAcknowledge) {
                        initAndAcknowledgePurchase(
                            activity,
                            purchasedToken,
                            listener
                        )
                    } else {
                        listener.onResult(true)
                    }
                } else {
                    listener.onResult(false)
                }
            }

            override fun onError(error: Throwable) {
                super.onError(error)
                diyPlansPreference.savePaymentChargeTime(googleParams.sku, System.currentTimeMillis())
                listener.onResult(false)
            }
        })
}

/**
 * Fetches plans with the current user-choice billing flag. The empty observer subscribes without
 * handling the response here.
 */
fun refreshDiyPlans() {
    DiyPlansApi.getDiyPlans(FeatureFlagPreferences.instance.userChoiceBilling)
        .compose(RxSchedulers.singleIoSchedulers())
        .subscribe(object : SingleObserverAdapter<Response<DiyPlansResponse>>() {})
}

/**
 * Maps Branch referring params to share params by feature, matched in lowercase. The feature is
 * saved to referral preferences before matching, whatever the outcome.
 */
fun getBranchShareParams(referringParams: JSONObject): BranchShareParams? {
    val feature = BranchHelper.instance.getFeature(referringParams)
    val shareType = BranchHelper.instance.getShareType(referringParams)
    val referralPreference = AppConfigPrefs.getReferralPreference()
    referralPreference.setReferralFeature(feature)
    return when (feature.lowercase()) {
        "streaks" -> try {
            BranchStreakShareParams(referringParams)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            null
        }
        "app_referral" -> {
            var referralParams: BranchShareParams? = null
            try {
                referralParams = BranchReferralParams(referringParams)
                referralPreference.setReferralParams(referringParams.toString())
                referralPreference.setPartnerReferral(false)
            } catch (e: JSONException) {
                // Malformed referral params are ignored
            }
            referralParams
        }
        "transformations" -> try {
            TransformationShareParams(referringParams)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            null
        }
        "standard_chartered" -> {
            referralPreference.setReferralParams(referringParams.toString())
            referralPreference.setPartnerReferral(true)
            null
        }
        "in_app_share" -> try {
            // The share type is matched exactly, case included. Unknown types fall back to
            // InAppShareParams.
            when (shareType) {
                "streaks" -> BranchStreakShareParams(referringParams)
                "workout_sets_detail" -> BranchWorkoutDetailShareParams(referringParams)
                "sp_workout_plan" -> PlanShareParams(referringParams)
                "sp_journey" -> BranchJourneyShareParams(referringParams)
                "cp_diet_plan" -> PlanShareParams(referringParams)
                "cp_workout_plan" -> PlanShareParams(referringParams)
                "workout_sets_feedback" -> BranchWorkoutFeedbackShareParams(referringParams)
                "sp_diet_plan" -> PlanShareParams(referringParams)
                "user_story" -> TransformationShareParams(referringParams)
                else -> InAppShareParams(referringParams)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            null
        }
        "insights_v3" -> try {
            BranchInsightShareParams(referringParams)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            null
        }
        else -> null
    }
}

/**
 * Returns a cached placeholder while meals are fresh, or the network call otherwise. A stored
 * fetch time of 0 or less counts as never fetched and always goes to the network.
 */
fun getDiyMealsSingle(forced: Boolean, daysDiffToRefresh: Int): Single<Response<DiyMealsResponse>> {
    val lastFetchTime = ProfileExtrasPref.getInstance().getDiyMealsFetchTime()
    val lastFetchCalendar = BaseCalendarUtils.getCalendar()
    lastFetchCalendar.timeInMillis = lastFetchTime
    val daysBetween = BaseCalendarUtils.daysBetween(BaseCalendarUtils.getCalendar(), lastFetchCalendar)
    // Skip the network call while the cached meals are still fresh
    if (!forced && lastFetchTime > 0L && daysBetween < daysDiffToRefresh) {
        // The local answer is a successful response with a non-null body, so fetchDiyMeals still
        // posts a LorneVikEvent of true.
        return Single.just(Response.success(DiyMealsResponse(null)))
    }
    return DiyMealsApi.fetchDiyMeals()
}

/**
 * Posts a LorneVikEvent of true only for a successful response with a body. Errors and empty
 * bodies post false.
 */
fun fetchDiyMeals(forced: Boolean, daysDiffToRefresh: Int) {
    getDiyMealsSingle(forced, daysDiffToRefresh)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : SingleObserverAdapter<Response<DiyMealsResponse>>() {
            override fun onSuccess(response: Response<DiyMealsResponse>) {
                super.onSuccess(response)
                LorneVikEvent(response.isSuccessful && response.body() != null).post()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LorneVikEvent(false).post()
            }
        })
}

/**
 * Lists storage-format dates across numOfWeeks weeks, centred on the start day, and drops days
 * before the join day. Selected and today positions are indexes into the filtered list, or −1 when
 * absent.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun buildWeekDates(numOfWeeks: Int, startTimeInMillis: Long, premiumPlanJoinedDateInMillis: Long): Triple<List<String>, Int, Int> {
    // Example: 2 weeks gives 14 days, and the walk starts 7 days before the selected day.
    val days = 7 * numOfWeeks
    val weekStart = days / 2

    val datesList = ArrayList<String>()
    var currentSelectedDayPosition = -1
    var currentDayPosition = -1

    val selectedTime = BaseCalendarUtils.getStartOfDayCalendar(Date(startTimeInMillis))
    val startTime = selectedTime.clone() as Calendar
    startTime.add(Calendar.DAY_OF_YEAR, -weekStart)

    val premiumDate = BaseCalendarUtils.getStartOfDayCalendar(Date(premiumPlanJoinedDateInMillis))

    for (pos in 0 until days) {
        // Example: if the user joined 2 days before the selected day, the first 5 of the 14 days
        // are dropped, leaving 9 entries with the selected day at index 2.
        if (startTime.timeInMillis >= premiumDate.timeInMillis) {
            if (BaseCalendarUtils.areSameDays(selectedTime, startTime)) {
                currentSelectedDayPosition = datesList.size
            }

            if (BaseCalendarUtils.isToday(startTime)) {
                currentDayPosition = datesList.size
            }

            datesList.add(DpUtils.getStorageDate(startTime))
        }
        startTime.add(Calendar.DAY_OF_YEAR, 1)
    }
    return Triple(datesList, currentSelectedDayPosition, currentDayPosition)
}

/**
 * Uses the premium join date for premium users and the parsed free-trial start otherwise. A
 * missing date falls back to one day before now.
 */
fun getWeekDatesForDiary(diaryDate: Calendar?, profile: Profile): Triple<List<String>, Int, Int> {
    val joinedDate = if (profile.isPremiumUser) {
        profile.premiumPlanJoinedDate
    } else {
        BaseCalendarUtils.getDateFromStorageFormatDateString(profile.freeTrialStartDate)
    } ?: Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))

    return buildWeekDates(
        2,
        diaryDate?.timeInMillis ?: System.currentTimeMillis(),
        joinedDate.time
    )
}

/**
 * Unlike buildWeekDates, every day is added. The window is shifted so it does not start before the
 * join day, as far as the offset allows.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
fun buildWeekDatesAroundToday(numOfWeeks: Int, startTimeInMillis: Long, premiumPlanJoinedDateInMillis: Long): Triple<List<String>, Int, Int> {
    val days = 7 * numOfWeeks
    val weekStart = days / 2

    val datesList = ArrayList<String>()
    var currentSelectedDayPosition = -1
    var currentDayPosition = -1

    val todayStart = BaseCalendarUtils.getStartOfDayCalendar(Date(startTimeInMillis))
    val premiumStart = BaseCalendarUtils.getStartOfDayCalendar(Date(premiumPlanJoinedDateInMillis))

    val daysBetween = BaseCalendarUtils.daysBetween(premiumStart, todayStart)
    // The offset is the day count between join and start day, capped at half the span. With 14
    // days and a join 3 days back, the list starts on the join day and the selected day sits at
    // index 3.
    val offset = if (daysBetween <= weekStart) daysBetween else weekStart

    val startTime = todayStart.clone() as Calendar
    startTime.add(Calendar.DAY_OF_YEAR, -offset)

    for (pos in 0 until days) {
        // The join check only guards the position indexes. Dates before the join day still appear
        // in the list.
        if (startTime.timeInMillis >= premiumStart.timeInMillis) {
            if (BaseCalendarUtils.areSameDays(todayStart, startTime)) {
                currentSelectedDayPosition = datesList.size
            }

            if (BaseCalendarUtils.isToday(startTime)) {
                currentDayPosition = datesList.size
            }
        }
        datesList.add(DpUtils.getStorageDate(startTime))
        startTime.add(Calendar.DAY_OF_YEAR, 1)
    }

    return Triple(datesList, currentSelectedDayPosition, currentDayPosition)
}

/**
 * Uses the same join-date choice as getWeekDatesForDiary, but fills the window with
 * buildWeekDatesAroundToday.
 */
fun getWeekDatesAroundDiary(diaryDate: Calendar?, profile: Profile): Triple<List<String>, Int, Int> {
    val joinedDate = if (profile.isPremiumUser) {
        profile.premiumPlanJoinedDate
    } else {
        BaseCalendarUtils.getDateFromStorageFormatDateString(profile.freeTrialStartDate)
    } ?: Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))

    return buildWeekDatesAroundToday(
        2,
        diaryDate?.timeInMillis ?: System.currentTimeMillis(),
        joinedDate.time
    )
}

fun checkConsultationCardVisibility(faPreference: FaPreference, listener: ResultListener<Boolean>) {
    val meetingId = HmePref.getInstance().getConsultationMeetingId()
    // Nothing to show if a meeting id is already stored or the consultation feature is off
    if (!meetingId.isNullOrBlank() || !faPreference.isSpConsultation()) {
        listener.onResult(false)
        return
    }
    
    // The card shows only when the server's user attribute says so. A null body or an error gives
    // false.
    UserAttributeApi.getUserAttribute("sp_consultation_show_card")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : SingleObserverAdapter<Response<UserAttributeData>>() {
            override fun onSuccess(response: Response<UserAttributeData>) {
                super.onSuccess(response)
                val data = response.body()
                if (data == null) {
                    listener.onResult(false)
                } else {
                    listener.onResult(data.spConsultationShowCard)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                listener.onResult(false)
            }
        })
}

/**
 * Checks for a pending DIY plan purchase and activates it,
 * optionally refreshing the profile from the server first.
 */
fun fetchProfileAndHandlePurchase(
    activity: FragmentActivity,
    fetchProfile: Boolean,
    listener: ResultListener<Boolean>,
    calledFromSettings: Boolean = false,
    lorneVikInteractor: LorneVikInteractor = LorneVikInteractor()
) {
    // Without a profile fetch, the pending purchase is handled at once on the calling thread.
    if (!fetchProfile) {
        handlePendingPurchase(activity, listener, calledFromSettings, lorneVikInteractor)
        return
    }

    ProfileFetchHelper.fetchProfileAsync(false, true)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : EmptyCompletableObserverAdapter() {
            override fun onComplete() {
                super.onComplete()
                handlePendingPurchase(activity, listener, calledFromSettings, lorneVikInteractor)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Attempt activation even if the profile fetch fails
                handlePendingPurchase(activity, listener, calledFromSettings, lorneVikInteractor)
            }
        })
}

/**
 * Copies a plan meal item into a HealthySuggestion for the given time. The last argument is always
 * null here.
 */
fun getHealthySuggestion(
    meal: NorreLiaMeals.Meal,
    item: NorreLiaMeals.Item,
    timeInMinutes: Int
): HealthySuggestion {
    // Missing quantity parts become 0.
    return HealthySuggestion(
        item.foodId,
        item.measureId,
        item.calories,
        item.foodName,
        item.measureName,
        Quantity(item.quantity.low ?: 0f, item.quantity.high ?: 0f),
        timeInMinutes,
        meal.mealId,
        meal.mealMessage,
        item.recipe,
        null
    )
}


/**
 * Finds where planName sits among all plan SKUs in display order and updates the widget, card and
 * highest-plan flags to match.
 */
private fun checkAndSaveUpgradeData(planName: String, premiumPlan: PremiumPlan?, lorneVikInteractor: LorneVikInteractor) {
    val diyFeaturePreference = DiyFeaturePreference.instance
    lorneVikInteractor.getDiyPlans(false)
        .compose(RxSchedulers.singleSchedulers())
        .subscribe(object : SingleObserverAdapter<Response<DiyPlansResponse>>() {
            override fun onSuccess(resp: Response<DiyPlansResponse>) {
                super.onSuccess(resp)
                val plansResponse = resp.body()
                diyFeaturePreference.setDietPlanDataAvailable(true)
                if (plansResponse != null && plansResponse.diyPlans.isNotEmpty()) {
                    // sortedBy places plans with a null displayOrder first.
                    val sortedPlans = plansResponse.diyPlans.sortedBy { it.info?.displayOrder }

                    // graduatedList and graduatedPlans are parallel lists, and the same index
                    // gives a SKU and its plan. Each SKU keeps only its first plan.
                    val graduatedList = ArrayList<String>(sortedPlans.size)
                    val graduatedPlans = ArrayList<LorneVik>(sortedPlans.size)
                    val tabsList = ArrayList<String>(sortedPlans.size)

                    sortedPlans.forEach { plan ->
                        val info = plan.info ?: return@forEach
                        if (info.isDisabled == true) return@forEach
                        
                        // For each month option, SKUs taken from payment links are added before
                        // the option's Play SKU.
                        info.availableMonths?.forEach { option ->
                            option.paymentInfo.forEach { (_, paymentInfo) ->
                                val pName = PlanComparisonUtils.getSku(paymentInfo.paymentLink)
                                if (pName != null && !graduatedList.contains(pName)) {
                                    graduatedList.add(pName)
                                    graduatedPlans.add(plan)
                                }
                            }
                            option.googlePaySku?.let {
                                if (!graduatedList.contains(it)) { graduatedList.add(it); graduatedPlans.add(plan) }
                            }
                            info.category?.let {
                                if (!tabsList.contains(it)) tabsList.add(it)
                            }
                        }
                    }

                    // The matched plan's position in sortedPlans decides which plans rank above
                    // it. If no plans follow it, the user is marked as on the highest plan.
                    val posOfCurrentPlan = graduatedList.indexOf(planName)
                    if (posOfCurrentPlan >= 0) {
                        // Found current plan in sequential list
                        val topAttributePlan = graduatedPlans[posOfCurrentPlan]
                        val planIndex = sortedPlans.indexOf(topAttributePlan)
                        // The flag is only ever set to true here. A user who is not on the highest
                        // plan keeps whatever value was stored before.
                        val topNameExtras = ArrayList<LorneVik>(sortedPlans.size - planIndex)
                        
                        diyFeaturePreference
                            .setShowWidget(topAttributePlan.info?.showWidget ?: true)
                            .setShowOnScreenCard(topAttributePlan.info?.showOnScreenCard ?: false)
                            .applyChanges()
                            
                        for (i in (planIndex + 1) until sortedPlans.size) {
                            topNameExtras += sortedPlans[i]
                        }
                        
                        if (topNameExtras.isEmpty()) {
                            HmePref.getInstance().setOnHighestPlan(true)
                        }
                    } else {
                        // Plan not in the list: fall back to coach diet plan defaults
                        if (premiumPlan?.coachDietPlanEnabled == true) {
                            diyFeaturePreference
                                .setShowWidget(false)
                                .setShowOnScreenCard(true)
                                .applyChanges()
                        }
                    }
                }
            }

            override fun onError(error: Throwable) {
                super.onError(error)
                diyFeaturePreference.setDietPlanDataAvailable(true)
            }
        })
}

/**
 * Cuts the message to what fits in availableWidth with the view's paint, then adds an ellipsis and
 * a coloured read-more suffix.
 */
fun ellipsizeWithReadMore(
    tvMealMessage: TextView,
    availableWidth: Float,
    detailMessage: String,
    readMore: String,
    foodColor: Int
): CharSequence {
    // breakText counts characters measured forward that fit the width. Example: if 40 of 100
    // characters fit, the result is those 40 characters, then "… ", then readMore.
    val count = tvMealMessage.paint.breakText(
        detailMessage,
        true,
        availableWidth,
        null
    )

    val detailMessageShortened = detailMessage.subSequence(
        0,
        detailMessage.length.coerceAtMost(count)
    )

    // The size span covers the shortened text and the ellipsis. The colour span covers only
    // readMore, starting where the ellipsis ends.
    val ssb = SpannableStringBuilder().apply {
        append(detailMessageShortened)
            .append("… ")
            .setSpan(
                AbsoluteSizeSpan(tvMealMessage.resources.getDimensionPixelSize(R.dimen.read_more_text_size)),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        val start = length

        append(readMore)
            .setSpan(ForegroundColorSpan(foodColor), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return ssb
}

/**
 * Creates a top-to-bottom gradient drawable from the given color.
 * @param context The context for resource resolution
 * @param colorString The hex color string (e.g., "#FF0000") or null
 * @return A drawable with top-to-bottom gradient
 */
fun createMealGradientDrawable(context: Context, colorString: String?): Drawable {
    // A null or unparseable color string falls back to the common default gradient color.
    val defaultColor = ContextCompat.getColor(context, com.obvivio.common_res.CommonColors.gradient_default_color)
    val color = BaseUiUtils.getParsedColor(colorString, defaultColor)

    // The same color is used at both ends, with alpha argument 25 at the top and 204 at the
    // bottom.
    return UIUtils.createGradientDrawable(
        intArrayOf(
            UIUtils.setColorAlpha(color, 25),
            UIUtils.setColorAlpha(color, 204)
        ),
        GradientDrawable.Orientation.TOP_BOTTOM
    )
}

/**
 * Returns the offline HTML asset matching the available diet and workout plans.
 */
fun getOfflineHtmlAsset(faPreference: FaPreference): String {
    val isWorkoutPlanAvailable = faPreference.isDiyPremiumWorkoutPlan()
    val isDietPlanAvailable = faPreference.isDiyPremiumDietPlan()

    // Each of the four diet/workout combinations maps to its own bundled asset.
    return when {
        isDietPlanAvailable && isWorkoutPlanAvailable -> {
            "file:///android_asset/sp-offline/offline.html"
        }
        isWorkoutPlanAvailable -> {
            "file:///android_asset/sp-offline/offline_workout_only.html"
        }
        isDietPlanAvailable -> {
            "file:///android_asset/sp-offline/offline_diet_only.html"
        }
        else -> {
            "file:///android_asset/sp-offline/offline_no_diet_no_workout.html"
        }
    }
}

/**
 * Constructs the web payment URL based on the provided parameters.
 *
 * @param lorneVik The LorneVik object containing plan details.
 * @param availableMonthOption The AvailableMonthOption object containing duration details.
 * @param isDebit Whether the payment is for a debit or not.
 * @param isBuddyPlan Whether the plan is a buddy plan.
 * @param webPlanId Optional explicit plan ID.
 * @return The constructed web payment URL.
 */
fun buildPaymentWebUrl(
    lorneVik: LorneVik,
    availableMonthOption: AvailableMonthOption,
    isDebit: Boolean,
    isBuddyPlan: Boolean = false,
    webPlanId: Long? = null
): String {
    // An explicit web payment URL wins. The email goes after "&" if the URL already has a query
    // and after "?" otherwise.
    val webUrl = availableMonthOption.webPaymentUrl
    if (!webUrl.isNullOrEmpty()) {
        val sep = if (webUrl?.contains("?") == true) "&" else "?"
        return webUrl + sep + "email=" + ObvivioApp.getInstance().profile.email
    }

    // Plan id priority: the webPlanId argument first, then the buddy web plan id when isBuddyPlan
    // is set and that id is not −1, then the debit or regular web plan id from the plan info.
    val planIdToUse = webPlanId ?: if (isBuddyPlan && (availableMonthOption.buddyPlanConfig?.buddyWebPlanId ?: -1L) != -1L) {
        availableMonthOption.buddyPlanConfig?.buddyWebPlanId
    } else {
        if (isDebit) lorneVik.info?.webDebitPlanId else lorneVik.info?.webPlanId
    }

    return BaseApiUrls.getVeryBaseUrl() +
            "/payment/through/web/?email=" +
            ObvivioApp.getInstance().profile.email +
            "&plan_id=" + planIdToUse +
            "&months=" + availableMonthOption.months
}

/*
 * Helpers for the DIY meal and plan screens: they map meal-type numbers and preferences to codes,
 * enums and drawables, build payment and offline page URLs, check and record Google Play
 * purchases, decide when prompts and cards are due, and build diary date ranges. The purchase path
 * runs checkLorneVikAfterProfileFetch, then checkLorneVikPurchase, which reuses stored state,
 * retries a stored payment through postPaymentAndRefresh, or asks Play and passes purchases to
 * processPurchasesForDiy and recordGooglePlayPurchase. LorneVikPreference carries the state shared
 * along that path: the purchased flag, the pending payment body with its token and retry count,
 * and the last charge time per sku. The asynchronous helpers report through ResultCallback
 * listeners or published results once their Rx calls finish.
 */
package app.sync4

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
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
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.auth.BranchPreferences
import com.obvivio.base.rest.ApiUrls2 as ApiUrls
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.branch.BranchStreakShareParams
import com.obvivio.basic.branch.BranchWorkoutDetailShareParams
import com.obvivio.basic.branch.BranchWorkoutFeedbackShareParams
import com.obvivio.basic.branch.InAppShareParams
import com.obvivio.basic.branch.PlanShareParams
import com.obvivio.basic.branch.TransformationShareParams
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.diy.data.model.AvailableMonthOption
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.data.model.PlanOptions
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.feedback.data.model.FeedbackConfigData
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import com.obvivio.basic.helpers.ProfileFetcher as UserSession
import com.obvivio.basic.models.PremiumPlan
import com.obvivio.basic.models.Quantity
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.UIUtils
import com.obvivio.journey.BranchJourneyShareParams
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.riainsights.utils.BranchInsightShareParams
import app.billing.BillingCallback
import app.billing.BillingManager
import app.async.ResultCallback
import databinding.RoundedAvatarBinding
import app.share.BranchHolder
import app.diet.api.MealApiRepository
import app.diy.model.DietPlanDataResponse
import app.plan.network.LorneVikRepository
import app.plan.network.PaymentBody
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.diy.DiyPlansApi
import app.successresult.SuccessResult
import app.featureflags2.FeatureFlagPreferences
import json.GsonProvider
import plan.cards.render.LowCostUtils
import app.schedulers.android.MainScheduler
import app.base.rx.BaseErrorObserver
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import schedulers.IoScheduler
import app.branch2.ShareContent
import app.userattr.ConfigResponse
import app.userattr.UserAttrService
import io.reactivex.Single
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import app.feedback.ScreenFeedbackRepository
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object MealTypeUtils {

    /** A DIY landing "type" naming the personalized diet and workout plans. */
    @JvmStatic
    fun isPersonalized(type: String?) = type == "personalized"

    /** A DIY landing "type" naming the diet plan alone. */
    @JvmStatic
    fun isDietOnly(type: String?) = type == "diet_only"

    /** A DIY landing "type" naming the workout plan alone. */
    @JvmStatic
    fun isWorkoutOnly(type: String?) = type == "workout_only"

    /**
     * Whether "unlock all" opens the DIY plans list rather than the DIY features screen: only when
     * the stored DIY plans hold one to list.
     */
    @JvmStatic
    fun shouldOpenPlansList(): Boolean =
        !LorneVikPreference.instance.getDiyPlansResponse()?.diyPlans.isNullOrEmpty()

    /**
     * The questionnaire of [questionType]: fetched anew when [forced], otherwise through the
     * screen feedback cache, which asks the server only when its stored copy is due. Callers wait
     * on it before reading the saved answers; the response itself is not read.
     */
    @JvmStatic
    fun fetchQuestionnaires(forced: Boolean, questionType: Int): Single<Response<*>> {
        // A forced call goes straight to the questionnaire API, while the cached path builds a
        // fresh repository over the feedback preference on every call.
        val questions = if (forced) {
            QuestionnaireApi.fetchQuestionsResponse(questionType)
        } else {
            ScreenFeedbackRepository(FeedbackPreference(ObvivioApp.getInstance())).getQuestions(questionType)
        }
        // The map is an identity step that widens both branches to Single<Response<*>>, so the two
        // sources share one return type.
        return questions.map<Response<*>> { it }
    }

    /**
     * Picks one of four bundled offline pages from the two premium feature flags, with the diet
     * plan and workout plan flags both on, only workout, only diet, or neither.
     */
    @JvmStatic
    fun getOfflineHtmlUrl(faPreference: FeatureFlagPreferences) : String {
        val isWorkoutPlanEnabled = faPreference.diyPremiumWorkoutPlan
        val isDietPlanEnabled = faPreference.diyPremiumDietPlan
        // The combined case is checked first; if the single-flag cases came first, a user with
        // both flags would get a single-plan page.
        return when {
            isDietPlanEnabled && isWorkoutPlanEnabled -> {
                "file:///android_asset/sp-offline/offline.html"
            }
            isWorkoutPlanEnabled -> {
                "file:///android_asset/sp-offline/offline_workout_only.html"
            }
            isDietPlanEnabled -> {
                "file:///android_asset/sp-offline/offline_diet_only.html"
            }
            else -> {
                "file:///android_asset/sp-offline/offline_no_diet_no_workout.html"
            }
        }
    }

    /**
     * Maps a meal preference number to its marker: 1 gives the plain marker, 2 the same marker
     * tinted with mealPrefTint, and any other value the default marker.
     */
    @JvmStatic
    fun getMealPrefDrawable(context : Context, mealPref : Int) : Drawable? {
        return when (mealPref) {
            1 -> {
                ContextCompat.getDrawable(context, R.drawable.mealPrefMarker)
            }
            2 -> {
                ViewUtils.getCompatTintedDrawable(
                    context,
                    R.drawable.mealPrefMarker,
                    R.color.mealPrefTint
                )
            }
            else -> {
                ContextCompat.getDrawable(context, R.drawable.mealPrefDefault)
            }
        }
    }

    /**
     * Short code for a meal-type number. 1 and any number outside 2 to 5 both give "B", so an
     * unknown type cannot be told apart from 1 by its code.
     */
    @JvmStatic
    fun getMealTypeCode(mealTypeInt: Int) = when (mealTypeInt) {
        3 -> "L"
        5 -> "D"
        2 -> "SM"
        4 -> "S"
        else -> "B"
    }

    /**
     * Inverse of getMealTypeIndex for 1 to 5; any other number, including 0, gives null rather
     * than a default type.
     */
    @JvmStatic
    fun getMealTypeFromInt(mealTypeInt: Int) = when (mealTypeInt) {
        1 -> MealTypeInterface.MealType.BREAKFAST
        2 -> MealTypeInterface.MealType.MORNING_SNACK
        3 -> MealTypeInterface.MealType.LUNCH
        4 -> MealTypeInterface.MealType.EVENING_SNACK
        5 -> MealTypeInterface.MealType.DINNER
        else -> null
    }

    /**
     * Gives the number that getMealTypeFromInt maps back to the same type, so the two round-trip
     * for all five types; null in or an unknown type gives null.
     */
    @JvmStatic
    fun getMealTypeIndex(mealType: MealTypeInterface.MealType?) = when (mealType) {
        MealTypeInterface.MealType.BREAKFAST -> 1
        MealTypeInterface.MealType.MORNING_SNACK -> 2
        MealTypeInterface.MealType.LUNCH -> 3
        MealTypeInterface.MealType.EVENING_SNACK -> 4
        MealTypeInterface.MealType.DINNER -> 5
        else -> null
    }

    /**
     * Builds the web checkout URL for one month option. A payment URL set on the option wins
     * outright; otherwise the URL is assembled from the base URL, email, a chosen plan id and the
     * option's months.
     */
    @JvmStatic
    @JvmOverloads
    fun buildPaymentUrl(
        lorneVik: LorneVik,
        availableMonthOption: AvailableMonthOption,
        isDebit: Boolean,
        isBuddyPlan: Boolean = false,
        webPlanId: Long? = null
    ): String {
        // When the option carries its own payment URL, only the email is appended, so plan id and
        // months come from that URL itself.
        val webPaymentUrl = availableMonthOption.webPaymentUrl

        if (!webPaymentUrl.isNullOrEmpty()) {
            // A URL that already has a query string gets "&email=", one without gets "?email=", so
            // the result keeps exactly one "?".
            val separator = if (webPaymentUrl.contains("?")) "&" else "?"
            // Uri.encode is told to leave "@" as it is, so an address keeps its "@" while other
            // reserved characters are percent-encoded.
            return "$webPaymentUrl${separator}email=${Uri.encode(ObvivioApp.getInstance().profile.email, "@")}"
        }

        // Plan id precedence: an explicit webPlanId, then the buddy plan id when buddy pricing is
        // asked for and that id is set and not -1, then the option's id for debit, and last the
        // plan root's id.
        val planId = if (webPlanId != null) {
            webPlanId
        } else if (isBuddyPlan && (availableMonthOption.buddyPlanConfig?.buddyWebPlanId
                ?: -1L) != -1L
        ) {
            availableMonthOption.buddyPlanConfig?.buddyWebPlanId
        } else if (isDebit) {
            // If debit, use the selected duration's plan ID
            availableMonthOption.webPlanId
        } else {
            // If credit, fall back to the root plan ID
            lorneVik.info?.webPlanId
        }

        // Query order is email, plan_id, months; the email is encoded the same way as on the short
        // path above.
        return "${ApiUrls.getVeryBaseUrl()}/payment/through/web/" +
            "?email=${Uri.encode(ObvivioApp.getInstance().profile.email, "@")}" +
            "&plan_id=$planId" +
            "&months=${availableMonthOption.months}"
    }

    /**
     * Starts a billing connection for acknowledging the given token and, if the activity is a
     * BillingCallback, hands it the manager.
     */
    private fun initAndAcknowledgePurchase(activity: Activity, purchasedToken: String?, callback: ResultCallback<Boolean>) {
        val billingManager = BillingManager(activity, purchasedToken, object : BillingManager.AcknowledgeListener {
            override fun onAcknowledgeResult(billingResult: BillingResult) {
                // The callback gets true whatever the acknowledge outcome; a response code other
                // than 0 (OK in the Play Billing library) is only logged.
                callback.onResult(true)

                if (billingResult.responseCode != 0) {
                    CrashReporter.logException(Exception("initAndAcknowledge : ${billingResult.responseCode} : ${billingResult.debugMessage}"))
                }
            }
        })
        // The connection is started before the activity receives the manager, so the activity gets
        // one already connecting.
        billingManager.startConnection()

        if (activity is BillingCallback) {
            activity.onBillingReady(billingManager)
        }
    }

    /**
     * True for a null map, an empty map, or when every meal is missing, has null items, or has an
     * empty item list; the first meal with at least one item gives false.
     */
    @JvmStatic
    fun areMealsEmpty(meals: HashMap<Int, NorreLiaMeals.Meal>?): Boolean {
        // Only items?.isEmpty() == false ends the loop, so a meal whose items are null counts as
        // empty, the same as one with no items.
        meals?.keys?.forEach { mealId ->
            if (meals[mealId]?.items?.isEmpty() == false) {
                return false
            }
        }
        return true
    }

    /**
     * Matches "direct" and "direct_ob" ignoring case; the "_ob" form is also what isOnboardingType
     * looks for.
     */
    @JvmStatic
    fun isDirectType(diyType: String?): Boolean {
        return "direct".equals(diyType, true)
            || "direct_ob".equals(diyType, true)
    }

    /**
     * Matches "free_trial" and "free_trial_ob" ignoring case; null gives false.
     */
    @JvmStatic
    fun isFreeTrialType(diyType: String?): Boolean {
        return "free_trial".equals(diyType, true)
            || "free_trial_ob".equals(diyType, true)
    }

    /**
     * True only for the "_ob" forms of the direct and free trial types, so a type can be both
     * onboarding and direct or free trial at once.
     */
    @JvmStatic
    fun isOnboardingType(diyType: String?): Boolean {
        return "direct_ob".equals(diyType, true)
            || "free_trial_ob".equals(diyType, true)
    }

    /** A DIY plan the user builds by hand, meal by meal. */
    @JvmStatic
    fun isManualDiyType(diyType: String?): Boolean = "manual".equals(diyType, true)

    /** A DIY plan generated automatically from the user's preferences. */
    @JvmStatic
    fun isAutoDiyType(diyType: String?): Boolean = "auto".equals(diyType, true)

    /** A DIY plan generated by Ria. */
    @JvmStatic
    fun isRiaDiyType(diyType: String?): Boolean = "ria".equals(diyType, true)

    /**
     * Compares the stored target segment to "diy" ignoring case; a null segment gives false.
     */
    @JvmStatic
    fun isDiyProfile(): Boolean {
        return "diy".equals(
                ProfileExtrasPref.getInstance().targetSegment, ignoreCase = true
            )
    }

    /**
     * Posts a Play payment to the server and, on success, clears the stored pending purchase,
     * refreshes after activation, syncs the diet plan flags and acknowledges when asked. The
     * listener gets false on a refused charge, a failed response or an error.
     */
    @JvmStatic
    fun postPaymentAndRefresh(
        activity: Activity,
        googleParams: PaymentBody,
        shouldAcknowledge: Boolean,
        purchasedToken: String?,
        diyPlansPreference: LorneVikPreference,
        listener: ResultCallback<Boolean>,
        calledFromSettings : Boolean
    ) {
        // The preference decides per sku whether a charge may be sent now; when it refuses, no
        // request is made and the caller hears false at once.
        if (!diyPlansPreference.canChargePayment(googleParams.sku)) {
            listener.onResult(false)
            return
        }

        LorneVikRepository
            .chargePayment(googleParams)
            .compose(Schedulers.observableIoToMain())
            .subscribe(object : BaseErrorObserver<Response<JsonElement>>() {
                override fun onNext(response: Response<JsonElement>) {
                    // The charge time is saved on both success and error, so the next
                    // canChargePayment check for this sku sees the latest attempt either way.
                    diyPlansPreference.setPaymentChargeCalledTime(googleParams.sku, System.currentTimeMillis())

                    if (response.isSuccessful) {
                        // Clearing the stored purchase stops checkLorneVikPurchase from retrying
                        // this payment on later launches; a failed response leaves it stored for a
                        // retry.
                        diyPlansPreference.setPlayPurchaseInfo(null)
                        // Settings uses its own refresh path, while other callers refresh with the
                        // activity.
                        if (calledFromSettings) {
                            PaymentUtils.startRefreshAfterLorneVikActivationFromSettings()
                        } else {
                            PaymentUtils.startRefreshAfterLorneVikActivation(activity, false)
                        }

                        // Without an sku the diet plan flag sync is skipped, though the refresh
                        // and acknowledge steps still run.
                        googleParams.sku?.let { sku ->
                            syncCoachDietPlanSelection(sku, null, LorneVikManager())
                        }

                        // With acknowledgement the listener is answered later by
                        // initAndAcknowledgePurchase; without it the listener gets true here.
                        if (shouldAcknowledge) {
                            initAndAcknowledgePurchase(activity, purchasedToken, listener)
                        } else {
                            listener.onResult(true)
                        }
                    } else {
                        listener.onResult(false)
                    }
                }

                // Errors also record the charge time before reporting false, matching the success
                // path.
                override fun onError(e: Throwable) {
                    super.onError(e)

                    diyPlansPreference.setPaymentChargeCalledTime(googleParams.sku, System.currentTimeMillis())
                    listener.onResult(false)
                }
            })
    }

    /**
     * Decides whether a DIY plan is already bought, in a fixed order: a stored purchased flag,
     * then the purchase check switch, then a stored pending payment, and last a query to Google
     * Play.
     */
    private fun checkLorneVikPurchase(
        activity: Activity,
        listener: ResultCallback<Boolean>,
        calledFromSettings: Boolean,
        lorneVikInteractor: LorneVikManager
    ) {
        val lorneVikPreference = LorneVikPreference.instance
        val profile = ObvivioApp.getInstance().profile

        // First check from the SPREF (if we had processed this purchase already)
        if (lorneVikPreference.isPlanPurchased) {
            var planId: String = ""
            // planId falls back to an empty string for a plan with no name, and that empty value
            // is what the sync receives.
            profile.purchasedPlan?.let {
                planId = it.name ?: ""
                syncCoachDietPlanSelection(planId, it, lorneVikInteractor)
            }
            acknowledgeIfRequired(activity)

            listener.onResult(true)
            return
        }

        // No need to check if any plan is purchased
        if (!lorneVikInteractor.isPurchaseCheckEnabled()) {
            listener.onResult(false)
            return
        }

        // We have not processed this purchase yet, get the purchase details from the local storage.
        lorneVikPreference.getPlayPurchaseInfo()?.also {
            val isAcknowledged = lorneVikPreference.isPlayPurchaseAcknowledged()
            val purchaseToken = lorneVikPreference.playPurchaseToken
            // The retry count is raised and saved before posting, so a post that never returns
            // still uses up one attempt; once attempts run out the case is logged and reported as
            // false.
            if (lorneVikPreference.canRetryPlayPurchase()) {
                lorneVikPreference.incrementPlayPurchaseRetryCount().applyChanges()
                postPaymentAndRefresh(
                    activity,
                    it,
                    isAcknowledged,
                    purchaseToken,
                    lorneVikPreference,
                    listener,
                    calledFromSettings
                )
            } else {
                CrashReporter.logException(Exception("Play payment done but post payment api failed"))
                listener.onResult(false)
            }
            // This return also skips the Play query below, so one pending payment is handled per
            // call.
            return
        }

        // The last step asks Play for the user's purchases; an empty list gives false and any
        // others go to processPurchasesForDiy to be matched against the plans.
        val billingManager = BillingManager(
            activity,
            object : BillingManager.BillingUpdatesListener {
                override fun onPurchasesResult(purchases: List<Purchase>, billingResult: BillingResult) {
                    if (purchases.isEmpty()) {
                        listener.onResult(false)
                        return
                    }

                    processPurchasesForDiy(activity, lorneVikInteractor, purchases, listener, calledFromSettings)
                }

                override fun onSetupResult(billingResponseCode: Int) {
                }
            })
        // The connection is started and, if the activity is a BillingCallback, handed over the
        // same way as in acknowledgeIfRequired.
        billingManager.startConnection()
        if (activity is BillingCallback) {
            (activity as BillingCallback).onBillingReady(billingManager)
        }
        // The listener gets false as soon as the query starts; purchases found later go through
        // processPurchasesForDiy, which reports on the same listener.
        listener.onResult(false)
    }

    /**
     * True only for a purchase in the PURCHASED state that Play has not yet marked acknowledged;
     * pending purchases give false.
     */
    @JvmStatic
    fun isUnacknowledgedPurchase(purchase: Purchase) =
        !purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED

    /*
    * True when no plans are cached, or when there is an enabled collection plan together with
    * an enabled plan outside the collection.
    */
    @JvmStatic
    fun shouldShowLorneVikPrompt(): Boolean {
        // With no stored plans response the prompt is shown, and so is it for an empty plan list.
        val diyPlansResponse =
            LorneVikPreference.instance.getDiyPlansResponse() ?: return true

        val diyPlans = diyPlansResponse.diyPlans
        if (diyPlans.isEmpty()) {
            return true
        }

        // Primary plans are those with info whose collection UI flag is on and which are not
        // disabled; a null disabled flag counts as enabled.
        val primaryPlans = diyPlans.filter { plan ->
            val info = plan.info
            info?.isShowCollectionUi == true && info.isDisabled != true
        }
        // The upgrade plan is the first enabled plan with info whose collection UI flag is off;
        // plans with null info fall into neither group.
        val upgradePlan = diyPlans.firstOrNull { plan ->
            val info = plan.info
            info != null && !info.isShowCollectionUi && info.isDisabled != true
        }

        return primaryPlans.isNotEmpty() && upgradePlan != null
    }

    /**
     * Both the DIY switch from the plans API and the frequently tracked feature flag must be on.
     */
    @JvmStatic
    fun canShowDiyFeature(lorneVikUseCase: DiyPlansApi, faPreference: FeatureFlagPreferences): Boolean {
        return lorneVikUseCase.isDiyEnabled() && faPreference.diyFrequentlyTrackedEnabled
    }

    /**
     * A stored group of 0 means the user is in no test; any other group is checked against the
     * user id by ObvivioUtils.
     */
    @JvmStatic
    fun isAbTestUser(profile: Profile): Boolean {
        val testGroup = ProfileExtrasPref.getInstance().dpChangeMealMod
        if (testGroup == 0) {
            // No abTest group - not eligible for test
            return false
        }

        val userId = profile.userId
        return ObvivioUtils.isAbTestUser(userId, testGroup)
    }

    /**
     * Opens the food log summary for a stored date string; when the string does not parse, nothing
     * happens.
     */
    @JvmStatic
    fun openFoodLogForDate(context: Context, selectedDate: String) {
        val selectedDateCal: Calendar? = DpUtils.parseDate(selectedDate)
        selectedDateCal?.let { inputCal ->
            with(Singletons.CalendarSingleton.INSTANCE) {
                // The shared diary date moves only when the parsed day differs and is not in the
                // future, but the summary screen opens with the parsed day either way.
                if (CalendarUtils.isDifferentDate(this.diaryDate, inputCal)
                    && !CalendarUtils.isDateInFuture(inputCal, DateUtils.getCalendar())
                ) {
                    this.setDiaryDate(inputCal)
                }
            }

            ElsaLorSummaryActivity.start(
                context,
                inputCal,
                null,
                "food_logs",
                false,
                false
            )
        }
    }

    /**
     * Binds one food row: name with an optional bold match, recipe link state, image from the URL
     * cache and an optional tag icon.
     */
    @JvmStatic
    fun bindFoodItem(
        binding: RoundedAvatarBinding,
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
        // The displayed text is the word-capitalized name, while the bold range below is found in
        // the raw name.
        val formattedName = StringUtils.wordCapitalize(foodName, ' ')

        // Make the highlighted food name bold.
        if (highlightFoodName != null && highlightFoodName.isNotBlank()) {
            // The match ignores case, so a highlight of "rice" finds "Rice" at index 0 and bolds
            // the first four characters of the shown text.
            val startIdx = foodName.indexOf(highlightFoodName, 0, true)
            if (startIdx >= 0) {
                binding.nameText.text = SpannableStringBuilder(formattedName).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        startIdx, startIdx + highlightFoodName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                binding.nameText.text = formattedName
            }
        } else {
            binding.nameText.text = formattedName
        }

        // The recipe link shows only for recipes.
        if (binding.detailText != null) {
            if (recipe) {
                binding.detailText.visibility = View.VISIBLE
            } else {
                binding.detailText.visibility = View.GONE
            }
        }
        // Without a click listener the link is disabled rather than hidden, so its visibility
        // still follows the recipe flag alone.
        if (viewRecipeClickListener != null) {
            binding.detailText.setOnClickListener(viewRecipeClickListener)
        } else {
            binding.detailText.isEnabled = false
        }
        // Image loading shares the per-foodId URL cache with loadFoodImage, so a URL found once is
        // reused for later rows.
        loadFoodImage(imageUrlCache, foodName, foodId, binding.rivFoodImage, imageSize, fontSize)
        // A non-blank tag URL shows and loads the icon; a null or blank one hides it.
        if (!foodTagUrl.isNullOrBlank()) {
            binding.icon?.visibility = View.VISIBLE
            binding.let {
                ImageLoader.loadImage(it.root.context, foodTagUrl, it.icon)
            }
        } else {
            binding.icon?.visibility = View.GONE
        }
    }

    /*
    * Decides whether the feedback prompt is due, from the days since joining premium or the
    * days since the last reaction.
    */
    @JvmStatic
    fun shouldShowFeedbackPrompt(
        feedbackConfig : FeedbackConfigData,
        recentFeedbackReactedTimestamp: Long,
        daysSinceJoinedPremium : Int,
        recentFeedbackReactedCount : Int
    ): Boolean {
        // Days since the last reaction, from the stored timestamp to now; it is only used when a
        // reaction exists.
        val daysSinceLastReaction = CalendarUtils.getDateDifference(
            recentFeedbackReactedTimestamp,
            System.currentTimeMillis()
        )

        // Example with showAfterDays 7, timeToLive 2 and repeatAfterDays 30: first window days 7
        // to 9 since joining, reaction window 30 to 32 days after the last reaction.
        val showFirstTimeAt = feedbackConfig.showAfterDays
        val showFirstTimeAtEndDate = feedbackConfig.showAfterDays + feedbackConfig.timeToLive
        val showSecondTimeAt = feedbackConfig.repeatAfterDays
        val showSecondTimeAtEndDate = feedbackConfig.repeatAfterDays + feedbackConfig.timeToLive
        // Start of the repeat windows for a user who never reacted; with the example numbers it is
        // day 37.
        val rangeStart = feedbackConfig.showAfterDays + feedbackConfig.repeatAfterDays

        // Without any reaction the prompt comes back every repeatAfterDays after the first window:
        // offset = (days since joining - 7) % 30, and 0 to 2 is due, so days 37 to 39, then 67 to
        // 69.
        val isRepeatDay = recentFeedbackReactedTimestamp <= 0 &&
            feedbackConfig.repeatAfterDays > 0 && daysSinceJoinedPremium >= rangeStart &&
            ((daysSinceJoinedPremium - feedbackConfig.showAfterDays) % feedbackConfig.repeatAfterDays).let { offset ->
            offset >= 0 && offset <= feedbackConfig.timeToLive
        }

        // A missing maximum becomes -1, and any maximum of 0 or less means no limit.
        val maxRepeatCount = feedbackConfig.maxRepeatCount ?: -1
        // The limit applies only after a reaction: with a maximum of 3, a reacted count of 3 or
        // more stops the reaction window, but not the first window or the repeats without a
        // reaction.
        val isMaxRepeatCountReached = maxRepeatCount > 0 && maxRepeatCount <= recentFeedbackReactedCount

        // Three cases can make the prompt due: the first window, a window after the last reaction,
        // or a repeat window for someone who never reacted.
        return (
            (recentFeedbackReactedTimestamp <= 0
                && showFirstTimeAt >= 0
                && daysSinceJoinedPremium >= showFirstTimeAt
                && daysSinceJoinedPremium <= showFirstTimeAtEndDate)
            // first time: [showFirstTimeAt, showFirstTimeAtEndDate] as days since joining premium
            || (recentFeedbackReactedTimestamp > 0
                && !isMaxRepeatCountReached
                && showSecondTimeAt >= 0
                && daysSinceLastReaction >= showSecondTimeAt
                && daysSinceLastReaction <= showSecondTimeAtEndDate)
            // successive times: [showSecondTimeAt, showSecondTimeAtEndDate] as days since the last reaction
            || isRepeatDay
            )
    }

    /**
     * Starts a billing connection whose result listener only logs failures; whatever acknowledging
     * happens is left to BillingManager in this mode.
     */
    @JvmStatic
    fun acknowledgeIfRequired(activity: Activity) {
        val billingManager = BillingManager(
            activity,
            object : BillingManager.BillingResultListener {
                override fun onBillingResult(billingResult: BillingResult) {
                    // Only codes other than 0 are logged; success gives no callback to the caller.
                    if (billingResult.responseCode != 0) {
                        CrashReporter.logException(Exception("checkAndAcknowledgeIfRequired : ${billingResult.responseCode} : ${billingResult.debugMessage}"))
                    }
                }
            })
        billingManager.startConnection()
        // The activity receives the manager when it implements BillingCallback, the same hand-off
        // used by the other billing helpers.
        if (activity is BillingCallback) {
            (activity as BillingCallback).onBillingReady(billingManager)
        }
    }

    /**
     * Fetches the plans with the user choice billing flag; the observer overrides nothing, so
     * nothing here reads the response.
     */
    @JvmStatic
    fun refreshDiyPlans() {
        val userChoiceBilling = FeatureFlagPreferences.instance.userChoiceBilling
        LorneVikRepository
            .fetchDiyPlans(userChoiceBilling)
            .compose(Schedulers.singleToMain())
            .subscribe(object : ErrorAwareObserver<Response<DiyPlansResponse>>() {
            })
    }

    /**
     * Parses the branch referring params into share content, according to the campaign and,
     * for in-app shares, the feature.
     */
    @JvmStatic
    fun parseBranchShareParams(referringParams: JSONObject): ShareContent? {
        // Stays null for unknown campaigns, for the second stored-params campaign and whenever
        // building the share content throws.
        var shareContent: ShareContent? = null
        val campaign = BranchHolder.instance.getCampaign(referringParams)
        val feature = BranchHolder.instance.getFeature(referringParams)
        val branchPrefs: BranchPreferences = AppConfigPreference.getInstance()
        // The campaign is saved before the switch, so it is stored even when the campaign matches
        // nothing.
        branchPrefs.campaign = campaign
        // The campaign is lowercased for matching, while the feature for in-app shares is compared
        // exactly as given.
        when (campaign.lowercase()) {
            "app_referral" -> {
                // The referral params and the verification flag are saved only after
                // BranchReferralParams is built, so a JSONException leaves both unchanged and
                // gives null.
                try {
                    shareContent = BranchReferralParams(referringParams)
                    branchPrefs.referringParams = referringParams.toString()
                    branchPrefs.signupVerificationRequired = false
                } catch (ignore: JSONException) {
                }
            }
            "standard_chartered" -> {
                // This campaign saves the params and turns signup verification on but builds no
                // share content, so the caller gets null.
                branchPrefs.referringParams = referringParams.toString()
                branchPrefs.signupVerificationRequired = true
            }
            "streaks" -> {
                try {
                    shareContent = BranchStreakShareParams(referringParams)
                } catch (e: Exception) {
                    CrashReporter.logError(e)
                }
            }
            "transformations" -> {
                try {
                    shareContent = TransformationShareParams(referringParams)
                } catch (e: Exception) {
                    CrashReporter.logError(e)
                }
            }
            "in_app_share" -> {
                try {
                    // Plan pages for diet and workout, from both feature families, share
                    // PlanShareParams; any other feature falls back to InAppShareParams.
                    shareContent = when (feature) {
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
                    CrashReporter.logError(e)
                }
            }
            "insights_v3" -> {
                try {
                    shareContent = BranchInsightShareParams(referringParams)
                } catch (e: Exception) {
                    CrashReporter.logError(e)
                }
            }
        }
        return shareContent
    }

    /**
     * Gives the onboarding diet plan call when forced, when no fetch time is stored, or when the
     * last fetch is at least daysDiffToRefresh days old; otherwise a local success with an empty
     * body.
     */
    @JvmStatic
    fun fetchOfferingsIfStale(
        forced: Boolean,
        daysDiffToRefresh: Int
    ): Single<Response<DietPlanDataResponse>> {
        // The stored fetch time is the timestamp of the last auto diet plan fetch; 0 or less
        // counts as never fetched.
        val lastRefreshTimeInMillis = ProfileExtrasPref.getInstance().autoDietPlanFetchedTimestamp
        val lastRefreshTimeCalendar = DateUtils.getCalendar()
        lastRefreshTimeCalendar.timeInMillis = lastRefreshTimeInMillis
        val daysDifferenceFromLastRefresh =
            DateUtils.daysBetween(DateUtils.getCalendar(), lastRefreshTimeCalendar)
        // Example with a threshold of 7: a fetch 3 days ago gives the local response, one 7 days
        // ago calls the server.
        return if (forced || lastRefreshTimeInMillis <= 0 || daysDifferenceFromLastRefresh >= daysDiffToRefresh)
            MealApiRepository.onboardingFlow
        else
            Single.just(Response.success(DietPlanDataResponse(null)))
    }

    /**
     * Matches Play purchases to plans from a forced plans fetch, and records the first purchase
     * that matches a plan or buddy sku and was made after the premium join time.
     */
    private fun processPurchasesForDiy(
        activity: Activity,
        lorneVikInteractor: LorneVikManager,
        purchases: List<Purchase>,
        listener: ResultCallback<Boolean>,
        calledFromSettings: Boolean
    ) {
        val preference = DiyFeaturePreference.instance
        lorneVikInteractor.fetchForcedDiyPlans(false)
            .compose(Schedulers.singleIoToMain())
            .subscribe(object : ErrorAwareObserver<Response<DiyPlansResponse>>() {
                override fun onSuccess(diyPlansResponse: Response<DiyPlansResponse>) {
                    super.onSuccess(diyPlansResponse)
                    val response = diyPlansResponse.body()
                    // The data flag is set whether the response has plans or not, and on error
                    // too.
                    preference.setDietPlanDataAvailable(true)
                    if (response == null || response.diyPlans.isEmpty()) {
                        listener.onResult(false)
                        return
                    }

                    // An unknown join date becomes -1, which lets purchases of any time match.
                    val joinedDateTime =
                        ObvivioApp.getInstance().getProfile().getPremiumPlanJoinedDate()
                            ?.let { joinedDate -> joinedDate.time } ?: -1L
                    // Purchases are checked in the order Play gave them, and for each, plans in
                    // the response order; the first match ends the whole callback.
                    for (purchase in purchases) {
                        val isUnacknowledgedPurchase = isUnacknowledgedPurchase(purchase)
                        for (plan: LorneVik in response.diyPlans) {
                            var foundMatch = false
                            plan.info?.let { info ->
                                val sku = info.googlePaySku ?: return@let
                                foundMatch = sku.let { pSku ->
                                    purchase.products.contains(pSku)
                                }
                                val purchaseTime = purchase.purchaseTime
                                // A purchase made at or before the premium join time is not
                                // recorded, even when its sku matches.
                                if (foundMatch && (joinedDateTime == -1L || joinedDateTime < purchaseTime))
                                    // Root sku matches send the plan info with the payment; the
                                    // return leaves onSuccess, so the closing false below is not
                                    // sent.
                                    return recordGooglePlayPurchase(activity, plan, sku, purchase.originalJson, false, isUnacknowledgedPurchase, purchase.purchaseToken, preference, listener, calledFromSettings)
                            }
                            plan.info?.availableMonths?.let { availableDurations ->
                                for (month: AvailableMonthOption in availableDurations) {
                                    // Only month options with a buddy config carry a buddy sku to
                                    // match.
                                    month.takeIf { m -> m.buddyPlanConfig != null }?.let {
                                        val sku = it.buddyPlanConfig?.googlePaySku ?: return@let
                                        foundMatch = sku.let { pSku ->
                                            purchase.products.contains(pSku)
                                        }
                                        val purchaseTime = purchase.purchaseTime
                                        if (foundMatch && (joinedDateTime == -1L || joinedDateTime < purchaseTime))
                                            // Buddy matches pass dontSendInfo as true, so the
                                            // payment body goes without plan info.
                                            return recordGooglePlayPurchase(activity, plan, sku, purchase.originalJson, true, isUnacknowledgedPurchase, purchase.purchaseToken, preference, listener, calledFromSettings)
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when no purchase matched any sku after the join time.
                    listener.onResult(false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    preference.setDietPlanDataAvailable(true)
                    listener.onResult(false)
                }
            })
    }

    /**
     * Sets the auto and coach diet plan flags for the plan owning the given sku, using a forced
     * plans fetch, and marks when no dearer plan remains to buy.
     */
    private fun syncCoachDietPlanSelection(
        sku: String,
        premiumPlan: PremiumPlan?,
        lorneVikInteractor: LorneVikManager
    ) {
        val preference = DiyFeaturePreference.instance
        lorneVikInteractor.fetchForcedDiyPlans(false)
            .compose(Schedulers.singleIoToMain())
            .subscribe(object : ErrorAwareObserver<Response<DiyPlansResponse>>() {
                override fun onSuccess(diyPlansResponse: Response<DiyPlansResponse>) {
                    super.onSuccess(diyPlansResponse)
                    val response = diyPlansResponse.body()
                    preference.setDietPlanDataAvailable(true)
                    if (response == null || response.diyPlans.isEmpty()) {
                        return
                    }

                    // Plans are ordered by info amount through PlanOrderComparator, so the cheaper
                    // plan comes first when matching and for the "remaining plans" check.
                    val sortedPlans = response.diyPlans.sortedWith(PlanOrderComparator())
                    // skuList and skuPlans are parallel lists: the sku at index i belongs to the
                    // plan at index i.
                    val skuList = ArrayList<String>(sortedPlans.size)
                    val skuPlans = ArrayList<LorneVik>(sortedPlans.size)
                    val planNamesList = ArrayList<String>(sortedPlans.size)

                    for (lorneVik in sortedPlans) {
                        // Plans with no info or marked disabled add no skus, so their skus never
                        // match.
                        val info = lorneVik.info ?: continue
                        if (info.isDisabled == true) continue

                        info.availableMonths?.let { availableDurations ->
                            for (option in availableDurations) {
                                // Skus come from the web payment links and from the option's Play
                                // sku; a sku already listed keeps its first, cheaper plan.
                                for (webPaymentInfo in option.paymentInfo.values) {
                                    LowCostUtils.extractSkuFromLink(webPaymentInfo.paymentLink)
                                        ?.takeIf { it !in skuList }
                                        ?.let { skuList.add(it); skuPlans.add(lorneVik) }
                                }
                                option.googlePaySku?.takeIf {
                                    it !in skuList
                                }?.let { skuList.add(it); skuPlans.add(lorneVik) }

                                info.displayName?.takeIf {
                                    it !in planNamesList
                                }?.let { planNamesList.add(it) }
                            }
                        }
                    }

                    // Example: sorted plans A then B, with the sku from B: the index points to B,
                    // planIndex is 1, no plans follow, and the no-more-plans flag is set.
                    val index = skuList.indexOf(sku)
                    if (index >= 0) {
                        val matchedPlan = skuPlans[index]
                        val planIndex = sortedPlans.indexOf(matchedPlan)
                        val remainingPlans = ArrayList<LorneVik>(sortedPlans.size - planIndex)
                        // A matched plan with no info keeps auto diet on and coach off; otherwise
                        // its own flags are copied.
                        preference.setAutoDietPlanEnabled(
                            matchedPlan.info?.isDietPlanEnabled ?: true
                        ).setCoachDietPlanEnabled(
                            matchedPlan.info?.isCoachDietPlanEnabled == true
                        ).applyChanges()

                        for (i in planIndex + 1 until sortedPlans.size) {
                            remainingPlans.add(sortedPlans[i])
                        }

                        // The flag is only set to true here, never reset when later plans exist.
                        if (remainingPlans.isEmpty()) {
                            HmePref.getInstance().setNoMoreLorneVikAvailableForPurchase(true)
                        }
                    } else if (premiumPlan != null
                        && premiumPlan.coachDietPlanEnabled
                    ) {
                        preference.setAutoDietPlanEnabled(
                            false
                        ).setCoachDietPlanEnabled(
                            true
                        ).applyChanges()
                    }
                }

                // Errors only mark the data as available; the flags are left as they were.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    preference.setDietPlanDataAvailable(true)
                }
            })
    }

    /**
     * Checks whether the consultation card should be shown.
     */
    @JvmStatic
    fun checkConsultationCard(faPreference: FeatureFlagPreferences, listener: ResultCallback<Boolean>) {
        // The server is asked only when no dashboard override URL is stored and the consultation
        // flag is on; otherwise the answer is false at once.
        if ((HmePref.getInstance().obDashboardOverrideUrl.isNullOrBlank() &&
                faPreference.diyConsultationScreen)) {
            // The field is fetched on the computation scheduler and read on the main thread; a
            // null body or an error gives false.
            UserAttrService
                .fetchUserAttrFields("sp_consultation_show_card")
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : ErrorAwareObserver<Response<ConfigResponse>>() {
                    override fun onSuccess(configResponse: Response<ConfigResponse>) {
                        super.onSuccess(configResponse)
                        val response = configResponse.body()

                        if (response == null) {
                            listener.onResult(false)
                            return
                        }

                        listener.onResult(response.showConsultationCard)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        listener.onResult(false)
                    }
                })
        } else {
            listener.onResult(false)
        }
    }

    /*
    * Optionally fetches the profile first, then checks whether any DIY plan is purchased.
    */
    @JvmStatic
    @JvmOverloads
    fun checkLorneVikAfterProfileFetch(
        activity: Activity,
        fetchProfile: Boolean,
        listener: ResultCallback<Boolean>,
        calledFromSettings: Boolean = false,
        lorneVikInteractor: LorneVikManager = LorneVikManager()
    ) {
        // Without a profile fetch the check runs at once; with one it runs after the fetch,
        // whether the fetch succeeds or fails.
        if (!fetchProfile) {
            checkLorneVikPurchase(activity, listener, calledFromSettings, lorneVikInteractor)
        } else {
            UserSession
                .fetchProfileCompletable(false, true)
                .subscribeOn(IoScheduler.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(object : CompletableObserverAdapter() {
                    override fun onComplete() {
                        super.onComplete()
                        checkLorneVikPurchase(activity, listener, calledFromSettings, lorneVikInteractor)
                    }

                    // We need to sync the purchase from play store even if we are not able to
                    // fetch the profile.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        checkLorneVikPurchase(activity, listener, calledFromSettings, lorneVikInteractor)
                    }
                })
        }
    }

    /**
     * Copies a meal item into a healthy suggestion, with the meal's id and message and the given
     * time in minutes.
     */
    @JvmStatic
    fun toHealthySuggestion(
        meal: NorreLiaMeals.Meal,
        item: NorreLiaMeals.Item,
        timeInMinutes: Int
    ): HealthySuggestion {

        val fromQuantity = item.quantity.low
        val toQuantity = item.quantity.high
        // A missing low or high quantity becomes 0f, so a range with no upper bound reads as low
        // to 0.
        val quantity = Quantity(fromQuantity ?: 0f, toQuantity ?: 0f)
        return HealthySuggestion(
            item.foodId,
            item.measureId,
            item.calories,
            item.foodName,
            item.measureName,
            quantity,
            timeInMinutes,
            meal.mealId,
            meal.mealMessage,
            item.recipe,
            null
        )
    }

    /**
     * Stores the Play purchase as a pending payment, sets the diet plan flags from the plan info,
     * then posts it through postPaymentAndRefresh.
     */
    @JvmStatic
    @JvmOverloads
    fun recordGooglePlayPurchase(
        activity: Activity,
        lorneVik: LorneVik?,
        sku: String? = null,
        originalJson: String?,
        dontSendInfo : Boolean? = false,
        shouldAcknowledge: Boolean,
        purchasedToken: String?,
        diyFeaturePreference: DiyFeaturePreference,
        listener: ResultCallback<Boolean>,
        calledFromSettings: Boolean = false
    ) {
        // With dontSendInfo true the info is null, so the payment has no plan details and the
        // flags below become auto on and coach off.
        val info = if (dontSendInfo == true) {
            null
        } else {
            // apply changes the plan's own info object, setting its planOptions from its months
            // and the plan id before it is sent.
            lorneVik?.info?.apply {
                planOptions = PlanOptions(months, lorneVik.id)

            }
        }

        val jObjInAppPurchaseData =
            GsonProvider.getInstance().fromJson(originalJson, JsonObject::class.java)
        // The purchase JSON from Play is parsed and marked with status "success" before it goes
        // into the payment body.
        jObjInAppPurchaseData.addProperty("status", "success")
        val lorneVikPreference = LorneVikPreference.instance
        val paymentBody = PaymentBody(
            jObjInAppPurchaseData,
            "GOOGLE_PAY",
            info,
            sku
        )
        // The purchase is saved before posting, so if the charge call fails, checkLorneVikPurchase
        // can retry it from storage.
        lorneVikPreference.setPlayPurchaseInfo(
            paymentBody,
            shouldAcknowledge,
            purchasedToken
        )

        // A missing info gives auto diet on and coach off.
        diyFeaturePreference
            .setAutoDietPlanEnabled(info?.isDietPlanEnabled ?: true)
            .setCoachDietPlanEnabled(info?.isCoachDietPlanEnabled ?: false)
            .applyChanges()
        postPaymentAndRefresh(
            activity,
            paymentBody,
            shouldAcknowledge,
            purchasedToken,
            lorneVikPreference,
            listener,
            calledFromSettings
        )
    }

    /**
     * Runs fetchOfferingsIfStale and publishes whether it gave a successful response with a body.
     */
    @JvmStatic
    fun refreshDiyStatus(forced: Boolean, daysDiffToRefresh: Int) {
        fetchOfferingsIfStale(
            forced,
            daysDiffToRefresh
        )
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ErrorAwareObserver<Response<DietPlanDataResponse>>() {
                override fun onSuccess(response: Response<DietPlanDataResponse>) {
                    super.onSuccess(response)
                    // The local response used when no refresh is due has a non-null body, so a
                    // skipped refresh also publishes true.
                    SuccessResult(
                        true == (response.isSuccessful && response.body() != null)
                    ).publish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    SuccessResult(false).publish()
                }
            })
    }

    /**
     * Builds the diary dates for [numOfWeeks] weeks centred on [startTimeInMillis], leaving out
     * the days before [premiumPlanJoinedDateInMillis].
     *
     * @param numOfWeeks The number of weeks for the date range.
     * @param startTimeInMillis The anchor time in milliseconds to center the date range around.
     * @param premiumPlanJoinedDateInMillis Days before this date are not included.
     *
     * @return A `Triple` containing:
     * - A `List<String>` of date strings, ordered chronologically.
     * - The index of the start date in the list, or -1 if it's not in the range.
     * - The index of today in the list, or -1 if it's not in the range.
     */
    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildDiaryDateRange(
        numOfWeeks: Int,
        startTimeInMillis: Long,
        premiumPlanJoinedDateInMillis: Long
    ): Triple<List<String>, Int, Int> {
        // There's 7 days in one week, hence the total number of days = (7 * number_of_weeks)
        val numDays = numOfWeeks.times(7)
        // With 2 weeks the range is 14 days and centerIndex is 7, so it runs from 7 days before
        // the anchor to 6 days after.
        val centerIndex = numDays / 2
        val dateList = ArrayList<String>()
        val startOfDay = DateUtils.getStartOfDay(DateUtils.getCalendar(startTimeInMillis))
        val currentCal = startOfDay.clone() as Calendar
        // The range starts centerIndex days before the anchor's start of day.
        currentCal.add(Calendar.DAY_OF_YEAR, -centerIndex)

        val premiumDay = DateUtils.getStartOfDay(DateUtils.getCalendar(premiumPlanJoinedDateInMillis))
        // beforeIndex becomes the anchor's index and afterIndex today's index, both counted in the
        // list after skipped days.
        var beforeIndex = -1
        var afterIndex = -1

        for (i in 0 until numDays) {
            // Days before the premium day are skipped and not added, so the list can be shorter
            // than numDays; a join 3 days before the anchor drops 4 days, leaves 10 and puts the
            // anchor at index 3.
            if (currentCal.timeInMillis < premiumDay.timeInMillis) {
                // Premium user onboarded after this day, skipping for diary
                currentCal.add(Calendar.DAY_OF_YEAR, 1)
                continue
            }

            if (DateUtils.areSameDays(startOfDay, currentCal)) {
                beforeIndex = dateList.size
            }
            if (DateUtils.isToday(currentCal)) {
                afterIndex = dateList.size
            }

            dateList.add(DpUtils.getStorageDate(currentCal))
            currentCal.add(Calendar.DAY_OF_YEAR, 1)
        }

        return Triple(dateList, beforeIndex, afterIndex)
    }

    /**
     * Diary range of two weeks around the given date, or now when none is given, cut at the
     * premium join date.
     */
    @JvmStatic
    fun buildDiaryDateRangeForProfile(
        diaryDate: Calendar?,
        profile: Profile
    ): Triple<List<String>, Int, Int> {
        // The join date falls back to a day before now when unknown, so at most the last day and
        // today pass the cut.
        val premiumPlanJoinedDateInMillis = getPremiumJoinedDateOrDefault(profile).time
        return buildDiaryDateRange(
            2,
            diaryDate?.timeInMillis ?: System.currentTimeMillis(),
            premiumPlanJoinedDateInMillis
        )
    }

    /**
     * Builds a list of [numOfWeeks] weeks of diary date strings.
     *
     * The list starts half the range before [startTimeInMillis], or later when the
     * [premiumPlanJoinedDateInMillis] is closer to it.
     *
     * @param numOfWeeks The total number of weeks for the date range.
     * @param startTimeInMillis The anchor timestamp (e.g., selected date).
     * @param premiumPlanJoinedDateInMillis The user's premium join date.
     * @return A [Triple] containing:
     * - `first`: The [List] of date strings.
     * - `second`: The index of the selected day in the list, or -1 if not included.
     * - `third`: The index of the current day ("today") in the list, or -1 if not included.
     */
    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildDiaryDateRangeClamped(
        numOfWeeks: Int,
        startTimeInMillis: Long,
        premiumPlanJoinedDateInMillis: Long
    ): Triple<List<String>, Int, Int> {
        // There's 7 days in one week, hence the total number of days = (7 * number_of_weeks)
        val numDays = numOfWeeks.times(7)
        // Half the range, 7 for two weeks; this is the most days the list can start before the
        // selected day.
        val halfNumOfDays = numDays / 2
        val dateList = ArrayList<String>()

        val startOfDay = DateUtils.getStartOfDay(DateUtils.getCalendar(startTimeInMillis))
        val premiumDay = DateUtils.getStartOfDay(DateUtils.getCalendar(premiumPlanJoinedDateInMillis))

        // This day count decides how far back the list starts; when it is at most half the range,
        // the list starts that many days before the selected day.
        val numDaysBetweenPremiumAndSelectedDate =
            DateUtils.daysBetween(premiumDay, startOfDay)

        // If premium joined date is within range, clamp it
        val daysBeforeStart = if (numDaysBetweenPremiumAndSelectedDate <= halfNumOfDays) {
            numDaysBetweenPremiumAndSelectedDate
        } else {
            halfNumOfDays
        }

        // The start is moved from the selected day's start of day, so all dates line up on day
        // boundaries.
        val currentCal = startOfDay.clone() as Calendar
        currentCal.add(Calendar.DAY_OF_YEAR, -daysBeforeStart)

        var selectedIndex = -1
        var todayIndex = -1

        // All numDays days are added, unlike the unclamped version; days before the premium day
        // stay in the list but are never given the selected or today index.
        for (i in 0 until numDays) {
            if (currentCal.timeInMillis >= premiumDay.timeInMillis) {
                if (DateUtils.areSameDays(startOfDay, currentCal)) {
                    selectedIndex = dateList.size
                }
                if (DateUtils.isToday(currentCal)) {
                    todayIndex = dateList.size
                }
            }
            dateList.add(DpUtils.getStorageDate(currentCal))
            currentCal.add(Calendar.DAY_OF_YEAR, 1)
        }

        return Triple(dateList, selectedIndex, todayIndex)
    }

    /**
     * Clamped two-week diary range for the profile, from the given date or now.
     */
    @JvmStatic
    fun buildDiaryDateRangeClampedForProfile(
        diaryDate: Calendar?,
        profile: Profile
    ): Triple<List<String>, Int, Int> {
        // Same join date fallback as the unclamped version, so both builders use one cut date.
        val premiumPlanJoinedDateInMillis = getPremiumJoinedDateOrDefault(profile).time
        return buildDiaryDateRangeClamped(
            2,
            diaryDate?.timeInMillis ?: System.currentTimeMillis(),
            premiumPlanJoinedDateInMillis
        )
    }

    /**
     * Premium users give the profile's join date, others the stored purchase date; when that is
     * null, a date one day before now is used.
     */
    private fun getPremiumJoinedDateOrDefault(profile: Profile): Date {
        // If premium join date is unknown, use a date one day before now.
        val premiumPlanJoinedDateInMillis: Date? =
            if (profile.isPremiumUser) {
                profile.premiumPlanJoinedDate
            } else {
                ProfileExtrasPref.getInstance().premiumPurchaseDate
            }

        return premiumPlanJoinedDateInMillis ?: Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
    }

    /**
     * Cuts the message to what fits in availableWidth, then adds an ellipsis and a colored
     * read-more label.
     */
    @JvmStatic
    fun ellipsizeWithReadMore(
        tvMealMessage: TextView,
        availableWidth: Float,
        detailMessage: String,
        readMore: String,
        foodColor: Int
    ): CharSequence {
        // breakText counts from the start how many characters fit the width with the view's paint;
        // coerceAtMost keeps the end within the message.
        val endIndex = tvMealMessage.paint.breakText(
            detailMessage,
            true,
            availableWidth,
            null
        ).coerceAtMost(detailMessage.length)
        val truncatedText = detailMessage.subSequence(0, endIndex)

        return SpannableStringBuilder().apply {
            append(truncatedText)
            // The ellipsis and space are added even when the whole message fits, so the label
            // always follows "… ".
            append("… ")
            // The message text size covers the cut text and ellipsis only; the read-more label
            // keeps the view's own size.
            setSpan(
                AbsoluteSizeSpan(
                    tvMealMessage.resources.getDimensionPixelSize(R.dimen.mealMessageTextSize)
                ),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The label start is taken before appending, so the color span covers only the
            // read-more text.
            val readMoreStart = length
            append(readMore)
            setSpan(
                ForegroundColorSpan(foodColor),
                readMoreStart,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    @JvmStatic
    fun createMealGradientDrawable(context: Context, colorString: String?): Drawable {
        // defaultColor is the fallback handed to getParsedColor when the string gives no color.
        val defaultColor = ContextCompat.getColor(context, R.color.defaultColor)
        val color = ViewUtils.getParsedColor(colorString, defaultColor)
        // The top and bottom colors share the parsed hue, with alpha 25 at the top and 204 at the
        // bottom.
        val startColor = UIUtils.setColorAlpha(color, 25)
        val endColor = UIUtils.setColorAlpha(color, 204)

        return UIUtils.createGradientDrawable(intArrayOf(startColor, endColor), GradientDrawable.Orientation.TOP_BOTTOM)
    }

    /**
     * Puts the same marker choice as getMealPrefDrawable at the text's start: 1 plain, 2 tinted,
     * any other value the default marker.
     */
    @JvmStatic
    fun setMealPrefIcon(mealPref: Int, tvMealMessage: TextView) {
        when (mealPref) {
            1 -> {
                tvMealMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.mealPrefMarker, 0, 0, 0)
            }
            2 -> {
                // The tinted case passes a Drawable, so it uses the Drawable overload with null
                // for the other three sides.
                tvMealMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ViewUtils.getCompatTintedDrawable(
                        tvMealMessage.context,
                        R.drawable.mealPrefMarker,
                        R.color.mealPrefTint
                    ),
                    null,
                    null,
                    null
                )
            }
            else -> {
                tvMealMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.mealPrefDefault, 0, 0, 0)
            }
        }
    }

    /**
     * Looks up the image URL for the food id in the shared cache, computes and caches it when
     * missing or blank, and loads it with a text placeholder of the food name.
     */
    @JvmStatic
    fun loadFoodImage(imageUrlCache: LongSparseArray<String>, foodName : String, foodId: Long, view: ImageView, size : Int, fontSize: Int) {
        var imageUrl = imageUrlCache.get(foodId)
        if (imageUrl.isNullOrBlank()) {
            imageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(foodId)
            // Only a non-null computed URL is cached, so a food with no URL is computed again on
            // every call.
            imageUrl?.let { imageUrlCache.put(foodId, it) }
        }

        // The placeholder is a size-by-size text drawable of the food name at the given font size.
        ImageLoader.loadImage(view.context,imageUrl,view, UIUtils.getRectTextDrawable(foodName, size, size, fontSize))
    }

    /**
     * Same cache lookup and loading as loadFoodImage, using the same cache for the same food ids.
     */
    @JvmStatic
    fun loadFoodImageIntoView(imageUrlCache: LongSparseArray<String>, foodName : String, foodId: Long, view: ImageView, size : Int, fontSize: Int) {
        var imageUrl = imageUrlCache.get(foodId)
        if (imageUrl.isNullOrBlank()) {
            imageUrl = FoodLogUtils.getFoodImageHashedBaseUrl(foodId)
            imageUrl?.let { imageUrlCache.put(foodId, it) }
        }

        // Loads with the same text placeholder as loadFoodImage.
        ImageLoader.loadImage(view.context,imageUrl,view, UIUtils.getRectTextDrawable(foodName, size, size, fontSize))
    }
}

/*
 * Diet-plan helpers kept in one singleton object. They turn plan meal items into food log entries
 * and drop foods already logged for a meal. They record which foods were logged as string keys in
 * a set held by a lazily loaded preference, and store suggestion maps as JSON. Network and
 * database calls run on background schedulers, and private observers turn their results into
 * published state or events. Each add or remove on the tracked set reads the whole set, copies it,
 * changes it and writes it back.
 */
package com.obvivio.basic.diet_plan

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.google.gson.reflect.TypeToken
import com.obvivio.base.BaseActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.activities.ExpertMessagesActivity
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.data.model.NorreLiaMeals.Meal
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.freetrial.PremiumQuestionnaireActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.DietPlanPreference
import com.obvivio.basic.persistence.HealthySuggestionsPreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.rest.HealthySuggestionsApi
import com.obvivio.basic.rest.User
import com.obvivio.basic.rest.models.CpDietplanQuestionnaireFlowConfig
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.basic.rest.models.HealthySuggestionsResponse
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.diydietplanob.presentation.views.activity.DiyDpOnboardingQuestionsActivity
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodMeasureWeight
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import app.featureflags2.FeatureFlagPreferences
import app.budget2.FoodMeasureDbHelper
import io.reactivex.Completable
import io.reactivex.Single
import schedulers.IoScheduler
import json.GsonProvider
import app.schedulers.android.MainScheduler
import meal.MealPreference
import app.sync4.MealTypeUtils
import suggestions.MealSuggestionsState
import suggestions.SuccessState
import retrofit2.Response
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import rxutils.RxSchedulers
import app.ui.events.DietPlanEvent
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

object DpUtils {

    /**
     * Resolved on first use and then reused by every preference method below.
     */
    private val preferenceLazy = lazy { loadPreference() }
    /**
     * Generic types are erased at runtime, so this token lets loadSuggestions rebuild the nested
     * map and list element types from JSON.
     */
    private val suggestionMapType = object : TypeToken<Map<String, HashMap<String, List<HealthySuggestion>>>>() {}.type

    private fun loadPreference(): CpDietPlanPreference {
        return CpDietPlanPreference.Instance
    }

    private fun getPreference(): CpDietPlanPreference {
        return preferenceLazy.value
    }

    // Preference key of a tracked food: food id, meal type char and tracked date joined together
    private class TrackedItemKey(
            private val suggestion: HealthySuggestion,
            private val mealType: MealType,
            private val trackedDate: String) {

        /**
         * Delegates to format so keys built from a suggestion match keys built from raw ids in
         * addTrackedItem and migrateLogs; foodId 42, char "B" and date string "x" give "42Bx".
         */
        override fun toString() =
                format(suggestion.foodId, mealType.mealTypeChar, trackedDate)

        companion object {
            fun format(foodId: Long, mealTypeChar: String, trackedDate: String) =
                    "$foodId$mealTypeChar$trackedDate"
        }
    }

    fun getStorageDate(calendar: Calendar): String {
        return ObvivioUtils.getStorageDateStringFromDate(calendar)
    }

    @JvmStatic
    @VisibleForTesting
    fun removeTrackedFoods(meal: NorreLiaMeals.Meal?, foodIds: List<Long>): NorreLiaMeals.Meal? {
        if (meal == null) {
            return null
        }
        if (foodIds.isEmpty()) {
            return meal
        }

        val items = mutableListOf<NorreLiaMeals.Item>()
        for (item in meal.items) {
            if (!foodIds.contains(item.foodId)) {
                items.add(item)
            }
        }
        return if (items.isEmpty()) {
            null
        } else {
            // Mutates the caller's meal in place, so a meal taken from a shared map, as in
            // getRemainingMeal, keeps the filtered list afterwards.
            meal.items = items
            meal
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun toFoodLogEntry(foodDetails: NorreLiaMeals.Item, mealType: MealType, trackDate: Calendar,
                       foodMeasureWeight: FoodMeasureWeight): FoodLogEntry {
        val foodItem = toFoodItem(foodDetails)

        val entry = FoodLogEntry().apply {
            this.foodItem = foodItem
            loggingSource = FoodLoggingSource.DIET_PLAN
            setFoodMeasureWeight(foodMeasureWeight)
            // Stored as the enum ordinal, so reordering MealType changes the stored value.
            setMealType(mealType.ordinal)
            quantity = foodDetails.quantity.high?.toDouble() ?: 1.0
            diaryDate = ObvivioUtils.getStorageDateFormat().format(trackDate.time)
            // Must come after quantity is assigned above, because it reads that field.
            totalQuantity = (foodMeasureWeight.measureWeight * quantity).roundToInt()
        }
        // Overwrites the raw calories set by toFoodItem with a two-decimal value, while
        // totalCaloriesForQuantity keeps the raw figure.
        entry.foodItem.foodCalories = ObvivioUtils.roundTwoDecimals(foodDetails.calories)
        entry.foodItem.totalCaloriesForQuantity = foodDetails.calories
        return entry
    }

    @JvmStatic
    private fun toFoodItem(foodDetails: NorreLiaMeals.Item): FoodItem {
        return FoodItem().apply {
            id = foodDetails.foodId
            foodId = foodDetails.foodId
            foodName = foodDetails.foodName
            foodCalories = foodDetails.calories
            totalCaloriesForQuantity = foodDetails.calories
        }
    }

    @WorkerThread
    fun toFoodLogEntries(foodItems: Set<NorreLiaMeals.Item>, mealType: MealType,
                         trackDate: Calendar): List<FoodLogEntry> {
        // Marked for a worker thread because each item runs a measure-weight database lookup; the
        // input is a Set, so equal items produce one entry.
        return foodItems.map { toFoodLogEntry(it, mealType, trackDate, getMeasureWeight(it.foodId, it.measureId, it.measureName)) }.toList()
    }

    /**
     * When the database finds no matching measure, a FoodMeasureWeight is built from the given
     * food id and measure name, with rowId set to measureId.
     */
    fun getMeasureWeight(foodId: Long, measureId: Long, measureName: String?): FoodMeasureWeight =
            FoodMeasureDbHelper.findMeasureWeight(foodId, measureId, null)
                    ?: FoodMeasureWeight().apply {
                        this.foodId = foodId
                        this.measureName = measureName
                        this.rowId = measureId
                    }


    @JvmStatic
    @WorkerThread
    fun getRemainingMeal(
            diaryDate: Calendar,
            mealType: MealType,
            dietPlanMeals: Map<Int, NorreLiaMeals.Meal>
    ): OptionalValue<Meal?> {
        // Remove already tracked foods
        val trackedFoods = FoodLogUtils.getTrackedFoodIdsForMealType(diaryDate, mealType)

        val meal = dietPlanMeals[MealTypeUtils.getMealTypeIndex(mealType)]
        val filteredMeal = removeTrackedFoods(meal, trackedFoods)

        return OptionalValue(filteredMeal)
    }

    private fun getDietitian(activity: BaseActivity): Expert? {
        return ExpertConnectUtils.getDietitian(activity)
    }

    /**
     * The defaults are read at each call. A flowId of -1 means no flow is configured and falls
     * back to the premium questionnaire. With a non-null code, context must be an Activity for the
     * cast and startForResult.
     */
    fun openQuestionnaire(
            context: Context,
            code: Int?,
            flowId: Int = getFlowId(),
            isCpDietPlanQuestionnaireEnabled: Boolean = FeatureFlagPreferences.getInstance().cpDietplanQuestionnaireEnabled
    ) {
        if (isCpDietPlanQuestionnaireEnabled && flowId != -1) {
            if (code == null) {
                DiyDpOnboardingQuestionsActivity.start(context, flowId, "coach_plan")
            } else {
                DiyDpOnboardingQuestionsActivity.startForResult(context as Activity, flowId, "coach_plan", code)
            }
        } else {
            if (code == null) {
                context.startActivity(Intent(context, PremiumQuestionnaireActivity::class.java)
                    .putExtra("diet_plan_questions", true))
            } else {
                PremiumQuestionnaireActivity.start(
                    context as Activity, true, false,
                    code
                )
            }
        }
    }

    /**
     * Removing a key that is not present leaves the set unchanged but still writes it back.
     */
    fun removeTrackedItem(foodId: Long, mealTypeChar: String, trackedDate: String) {
        val items = getPreference().getTrackedItems().toMutableSet()
        items.remove(TrackedItemKey.format(foodId, mealTypeChar, trackedDate))
        getPreference().setTrackedItems(items)
    }

    fun removeTrackedSuggestion(hsItem: HealthySuggestion, mealType: MealType, trackedDate: String) {
        val items = getPreference().getTrackedItems().toMutableSet()
        items.remove(TrackedItemKey(hsItem, mealType, trackedDate).toString())
        getPreference().setTrackedItems(items)
    }

    /**
     * Does nothing unless DIY is enabled. The window runs from the later of seven days ago and the
     * plan start date up to today: a start three days ago gives three days, and a start thirty
     * days ago gives seven. Migration runs on the IO scheduler, and MigrationObserver overrides
     * nothing.
     */
    fun syncRecentLogs(context: Context, profile: Profile) {
        if (!LorneVikManager().isDiyEnabled) {
            return
        }

        val startDate = getPremiumStartDate(profile)
        val startCalendar = DateUtils2.getCalendar().apply {
            time = startDate
        }
        val sevenDaysAgoCalendar = DateUtils2.getCalendar().apply {
            add(Calendar.DAY_OF_YEAR, -7)
        }
        val fromDate = ObvivioUtils.getStorageDateStringFromDate(
                if (sevenDaysAgoCalendar.after(startCalendar)) sevenDaysAgoCalendar else startCalendar)
        val toDate = ObvivioUtils.getTodayStorageDateString()

        Completable
                .fromCallable { migrateLogs(fromDate, toDate, context) }
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(MigrationObserver())
    }

    /**
     * Replaces the whole tracked set with keys built from the logs in the window, so earlier keys
     * outside it are dropped. When no logs are found, the existing set is left as it is.
     */
    private fun migrateLogs(fromDate: String, toDate: String, context: Context) {
        IxtevoLogger.debug("DpUtils", "Migrating logs from $fromDate to $toDate")
        val logs = FoodLogUtils.getLogsForDays(context, fromDate, toDate)

        if (logs.isNotEmpty()) {
            IxtevoLogger.debug("DpUtils", "${logs.size} logs found")
            val newTrackedItems = mutableSetOf<String>()
            logs.forEach {
                newTrackedItems.add(TrackedItemKey.format(it.foodId(), it.mealTypeChar(), it.trackedDate()))
            }
            getPreference().setTrackedItems(newTrackedItems)
        }
    }

    /**
     * Premium users use their join date and others the stored plan start date. When that is null,
     * it falls back to one day before now.
     */
    private fun getPremiumStartDate(profile: Profile): Date {
        val startDate = if (profile.isPremiumUser) {
            profile.premiumPlanJoinedDate
        } else {
            ProfileExtrasPref.getInstance().planStartDate
        }
        return startDate ?: Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
    }

    /**
     * The outcome is published as a SuccessState by MealPlanCreateObserver.
     */
    fun createDietPlan(mealPref: MealPreference) {
        User.createDietPlan(mealPref)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(MealPlanCreateObserver())
    }


    /**
     * Stored as a single JSON string; loadSuggestions reads it back using suggestionMapType.
     */
    fun saveSuggestions(map: Map<String, HashMap<String, List<HealthySuggestion>>>) {
        getPreference().setDietPlanMap(GsonProvider.getInstance().toJson(map))
    }

    /**
     * Skips saving when no list holds an item. Otherwise it writes the date and suggestions to the
     * healthy-suggestions preference and also to the diet-plan preference.
     */
    fun storeSuggestions(diaryDate: Calendar, suggestions: HashMap<String, List<HealthySuggestion>>?) {
        if (isEmptySuggestions(suggestions)) {
            return
        }
        HealthySuggestionsPreference.getInstance().setSuggestionDate(ObvivioUtils.getStorageDateStringFromDate(diaryDate))
                .saveAllSuggestions(suggestions)
        DietPlanPreference.getInstance().saveHealthySuggestions(suggestions, diaryDate)
    }

    /**
     * plan_type is always "diet_plan" here, unlike sendPlanEvent.
     */
    fun trackDietPlanEvent(param: String, value: String) {
        val extra = HashMap<String, Any>(2)
        extra["plan_type"] = "diet_plan"
        extra[param] = value
        CleverTapUtils2.sendEventWithMap("diet_and_workout_plan_v2", extra)
    }

    fun sendPlanEvent(map: HashMap<String, Any>, isDiy: Boolean) {
        // Writes into the caller's map, so the caller sees plan_type added.
        map["plan_type"] =
                if (isDiy) "diy_diet_plan" else "diet_plan"
        CleverTapUtils2.sendEventWithMap("diet_and_workout_plan_v2", map)
    }


    fun sendDiyEvent(param: String, value: String) {
        CleverTapUtils2.sendEventWithExtra("diy_diet_plan", param, value)
    }

    // Stores the flag locally and, when sendToServer is true, also saves the app settings to the server
    fun updatePreferenceAndSync(shouldAskForPreference: Boolean, sendToServer: Boolean) {
        getPreference().setShouldAskForPreference(shouldAskForPreference)
        if (sendToServer) {
            AppUtils.saveAppSettingsData(ReminderUtils.getReminderConfigOrNull())
        }
    }

    fun shouldAskForPreference(): Boolean {
        return getPreference().shouldAskForPreference()
    }

    fun getFlowId(): Int {
        val config = AppConfigPreference.getInstance().appConfigData2?.cpDietplanQuestionnaireFlowConfig
        // Returns -1 when the config data or the questionnaire flow config is absent, and
        // openQuestionnaire and isCpQuestionnaireEnabled treat -1 as no flow.
        return config?.flowId ?: -1
    }

    fun isCpQuestionnaireEnabled(
            isFreeUser: Boolean,
            isFreeTrialActivated: Boolean,
            config: CpDietplanQuestionnaireFlowConfig?,
            faPref: FeatureFlagPreferences
    ): Boolean {
        // True only for a user who is neither free nor on an activated free trial, with a config
        // whose flowId is not -1 and the feature flag on.
        return !isFreeUser && !isFreeTrialActivated && config != null && config.flowId != -1 &&
                faPref.cpDietplanQuestionnaireEnabled
    }

    /**
     * True as soon as any suggestion has a non-empty tag list; a null or empty list gives false.
     */
    fun hasFoodTags(item: List<HealthySuggestion>?): Boolean {
        if (!item.isNullOrEmpty()) {
            item.forEach {
                if (!it.foodTags.isNullOrEmpty()) {
                    return true
                }
            }
        }

        return false
    }

    fun isDivisibleBy13(): Boolean {
        // A count of 0 makes both this and isDivisibleBy10 true; a count of 26 passes here but not
        // for 10.
        return LorneVikPreference.instance.paidUserPageLaunchCount % 13 == 0
    }

    fun isDivisibleBy10(): Boolean {
        return LorneVikPreference.instance.paidUserPageLaunchCount % 10 == 0
    }

    /**
     * Valid means non-empty, parseable by parseDate and not before the epoch.
     */
    fun isValidDate(dateString: String?): Boolean {
        if (dateString.isNullOrEmpty()) {
            return false
        } else {
            val calendar = parseDate(dateString)
            if (calendar != null && calendar.timeInMillis >= 0L) {
                return true
            }
        }

        return false
    }

    fun normalizeDate(dateString: String?): String? {
        if (dateString == null) {
            return null
        }
        // Keywords resolve to concrete storage dates, so "today" becomes today's storage string;
        // unparseable input gives null.
        val calendar = parseDate(dateString) ?: return null
        return getStorageDate(calendar)
    }

    fun parseDate(dateString: String): Calendar? {
        // Lowercased with the ROOT locale, so "Yesterday" and "TODAY" match the keywords. Keyword
        // results keep the current time of day; anything else must parse as yyyy-MM-dd or null is
        // returned.
        return when (dateString.lowercase(Locale.ROOT)) {
            "today" -> DateUtils2.getCalendar()
            "yesterday" -> {
                val date = DateUtils2.getCalendar()
                date.add(Calendar.DAY_OF_YEAR, -1)
                return date
            }
            "tomorrow" -> {
                val date = DateUtils2.getCalendar()
                date.add(Calendar.DAY_OF_YEAR, 1)
                return date
            }
            else -> DateUtils2.getCalendarFromDateTimeString(dateString, "yyyy-MM-dd")
        }
    }

    fun fetchSuggestions(diaryDate: Calendar, isFromUi: Boolean) {
        // DailySuggestionsObserver stores the result and publishes a DietPlanEvent.
        HealthySuggestionsApi.getInstance().allHealthySuggestions
                .compose(RxSchedulers.applySchedulers())
                .subscribe(DailySuggestionsObserver(diaryDate, isFromUi))
    }

    fun fetchMealSuggestions(dateShowingFor: String?, mealType: MealType) {
        // Requests suggestions for one meal type char; MealSuggestionsObserver always publishes a
        // state, with null on failure.
        HealthySuggestionsApi.getInstance().getHealthySuggestions(mealType.mealTypeChar)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(MealSuggestionsObserver(dateShowingFor, mealType))
    }

    fun loadExpert(activity: BaseActivity) {
        // The progress dialog opened here is dismissed by ExpertObserver on success or error while
        // the activity is still alive.
        activity.startProgressDialog("", activity.getString(R.string.cv_loading), false)
        Single
                .fromCallable { getDietitian(activity) }
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(ExpertObserver(activity))
    }

    fun addTrackedItem(foodId: Long, mealTypeChar: String, trackedDate: String) {
        val items = getPreference().getTrackedItems().toMutableSet()
        items.add(TrackedItemKey.format(foodId, mealTypeChar, trackedDate))
        getPreference().setTrackedItems(items)
    }

    fun addTrackedSuggestion(hsItem: HealthySuggestion, mealType: MealType, trackedDate: String) {
        val items = getPreference().getTrackedItems().toMutableSet()
        items.add(TrackedItemKey(hsItem, mealType, trackedDate).toString())
        getPreference().setTrackedItems(items)
    }

    /**
     * The key built here must match the one written by addTrackedSuggestion for the same
     * suggestion, meal type and date.
     */
    fun isTracked(hsItem: HealthySuggestion, mealType: MealType, trackedDate: String): Boolean {
        IxtevoLogger.debug("diy-date", "itemTracked :$trackedDate, mealId: ${hsItem.mealId}")
        return getPreference().getTrackedItems().contains(TrackedItemKey(hsItem, mealType, trackedDate).toString())
    }

    fun isDietPlanComplete(currentDietPlanMeals: HashMap<Int?, Meal?>): Boolean {
        for (mealType in MealType.entries) {
            val type = MealTypeUtils.getMealTypeIndex(mealType)

            // Diet plan is not complete if any one meal is not there
            if (!currentDietPlanMeals.containsKey(type)) {
                return false
            } else {
                val meal = currentDietPlanMeals[type]
                // Also it is not complete if the same meal has ZERO items in it
                if (meal?.items?.isEmpty() != false) {
                    return false
                }
            }
        }
        return true
    }

    fun loadSuggestions(): Map<String, HashMap<String, List<HealthySuggestion>>>? {
        // Null when no map has been saved.
        val json = getPreference().getDietPlanMap() ?: return null

        return GsonProvider.getInstance().fromJson(json, suggestionMapType)
    }

    fun clearPreference() {
        getPreference().clear()
    }

    fun isCpDietPlanEnabled() = getPreference().clearDietPlanMap()

    /**
     * True for null, for an empty map, or when every list is null or empty; {"B": []} counts as
     * empty.
     */
    fun isEmptySuggestions(suggestions: HashMap<String, List<HealthySuggestion>>?): Boolean {
        if (suggestions == null || suggestions.size == 0) {
            return true
        }

        var hasItem = false
        val keys = suggestions.keys
        for (key in keys) {
            val items = suggestions[key]
            if (!items.isNullOrEmpty()) {
                hasItem = true
            }
        }
        return !hasItem
    }

    private class MigrationObserver : CompletableObserverAdapter()

    private class ExpertObserver(private val activity: BaseActivity) : ErrorAwareObserver<Expert>() {
        override fun onSuccess(t: Expert) {
            // When the activity has finished, it returns early without dismissing the dialog,
            // calling super or opening messages.
            if (ObvivioUtils.isFinished(activity)) {
                return
            }

            activity.dismissProgressDialog()
            super.onSuccess(t)
            ExpertMessagesActivity.start(activity, t, null, null)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (!ObvivioUtils.isFinished(activity)) {
                activity.dismissProgressDialog()
            }
        }
    }

    private class DailySuggestionsObserver(val calendar: Calendar, private val isFromUi: Boolean) : ErrorAwareObserver<Response<HealthySuggestionsResponse>>() {
        override fun onSuccess(t: Response<HealthySuggestionsResponse>) {
            super.onSuccess(t)
            // A non-successful HTTP response returns without storing or publishing. A successful
            // one publishes the event even when the body is null, because storeSuggestions then
            // skips saving.
            if (!t.isSuccessful) {
                return
            }

            val response = t.body()
            storeSuggestions(calendar, response?.suggestions)

            DietPlanEvent(isFromUi).publish()
        }
    }

    private class MealSuggestionsObserver(private val dateShowingFor: String?,
                                          private val mealType: MealType) : ErrorAwareObserver<Response<HealthySuggestionsResponse>>() {
        override fun onSuccess(t: Response<HealthySuggestionsResponse>) {
            super.onSuccess(t)
            val response = t.body()
            if (t.isSuccessful && response != null) {
                // The response map is keyed by meal type char, so this picks only the list for the
                // requested meal, which may be null.
                MealSuggestionsState(dateShowingFor, mealType, response.suggestions[mealType.mealTypeChar]).publish()
            } else {
                MealSuggestionsState(dateShowingFor, mealType, null).publish()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            MealSuggestionsState(dateShowingFor, mealType, null).publish()
        }
    }

    private class MealPlanCreateObserver : ErrorAwareObserver<Response<Any?>>() {
        override fun onSuccess(t: Response<Any?>) {
            super.onSuccess(t)
            // Publishes true only for a successful HTTP status; on any error the flag is false.
            SuccessState(t.isSuccessful).publish()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            SuccessState(false).publish()
        }
    }
}

/*
 * Resolves a user's meal types, timings and calorie budgets for a day from three sources in turn:
 * timing preferences, the local meal-preference database, and the plan's default budgets.
 * checkAndGetMealTimings tries the timing preferences first and only falls back to the database
 * lookup, which in turn falls back to plan defaults when no rows are found. The Single and
 * Completable wrappers defer database and network work until they are subscribed, while the
 * @WorkerThread methods do that work on the calling thread. The sync methods hand their work to
 * MealPreferenceSyncApiController.
 */
package com.obvivio.mealtype

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.DateUtils2
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.mealtype.api.MealPreferenceSyncApiController
import com.obvivio.mealtype.api.MealPreferenceSyncResponse
import com.obvivio.mealtype.data.local.MealTimingPreference
import com.obvivio.mealtype.data.model.MealAndTiming
import com.obvivio.mealtype.data.model.MealTypeOption
import com.obvivio.mealtype.database.MealPreferenceEntity
import com.obvivio.mealtype.database.MealTypePreferencesDatabase
import app.di.koin.KoinHostImpl
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

object MealTypeHelper {

    /**
     * Passed to the DAO as its credit-back flag: 1 selects credit-back budget rows and 0 selects
     * regular rows.
     */
    const val CREDIT_BACK_FALSE = 0
    const val CREDIT_BACK_TRUE = 1

    @JvmStatic
    fun getClosestMealType(
        mealTimingPref: MealTimingPreference,
        mealTimeInMins: Int
    ): MealType? {
        // A null result, which comes from an empty list of selected timings, makes this method
        // return null as well.
        val closestMeal =
            getClosestMealTypeOption(mealTimingPref.selectedMealTimings, mealTimeInMins)
        return closestMeal?.let { getMealType(it) }
    }

    @VisibleForTesting
    fun getMealType(mealTypeOption: MealTypeOption) =
        MealType.getMealTypeFromChar(mealTypeOption.mealTypeChar)

    fun getMealTypeFromEntity(mealTypeEntity: MealPreferenceEntity): MealType {
        return MealType.getMealTypeFromChar(mealTypeEntity.mealType)
    }

    @WorkerThread
    fun checkAndGetMealTimings(calendar: Calendar): List<MealAndTiming> {
        val preference = MealTimingPreference.getInstance(BaseApplication.instance)
        val selectedMealTimings = preference.selectedMealTimings
        val unSelectedMealTimings = preference.unSelectedMealTimings

        // The database is consulted only when both preference lists are empty. If either list has
        // entries, the result is built from the preferences alone.
        if (selectedMealTimings.isEmpty() && unSelectedMealTimings.isEmpty()) {
            return checkAndGetUserSelectedMealTypes(calendar).map {
                MealAndTiming(
                    it.mealType,
                    it.mealTypeInt,
                    it.mealTimeInMins
                )
            }
        } else {
            // Selected timings come first and unselected ones follow; the combined list is not
            // re-sorted by time.
            return selectedMealTimings.map {
                MealAndTiming(
                    it.mealTypeChar,
                    it.mealTypeInt,
                    it.timeInMin
                )
            } +
                    unSelectedMealTimings.map {
                        MealAndTiming(
                            it.mealTypeChar,
                            it.mealTypeInt,
                            it.timeInMin
                        )
                    }
        }
    }

    @WorkerThread
    private fun checkAndGetUserSelectedMealTypes(calendar: Calendar): List<MealPreferenceEntity> {
        // The lookup uses the start of the day, so any time of day on the same date finds the same
        // rows.
        var todaysDate = DateUtils2.getStartOfDay(calendar.time)

        val mealTypePreferencesDatabase =
            KoinHostImpl.get().get<MealTypePreferencesDatabase>()
        val mealPrefsForDate =
            mealTypePreferencesDatabase.mealPreferencesDao.getMealPreferenceForDate(
                todaysDate!!,
                CREDIT_BACK_TRUE
            )

        // Credit-back rows for the exact day take priority, and they are returned in the order the
        // DAO gives them.
        if (mealPrefsForDate.isNotEmpty()) {
            return mealPrefsForDate
        }

        // When the DAO reports no date, the start of the requested day is kept for the regular-row
        // lookup below.
        val latestDate =
            mealTypePreferencesDatabase.mealPreferencesDao.getLatestDateForMealPreferences(todaysDate)

        if (latestDate != null) {
            todaysDate = latestDate
        }

        IxtevoLogger.debug(
            "FoodLogsActivity",
            "Latest date: ${DateUtils2.getStorageFormatter().format(todaysDate)}"
        )

        IxtevoLogger.debug("FoodLogsActivity", "Latest date: ${todaysDate.time}")

        // Regular rows are sorted by meal time, e.g. 480, 780, 1200 minutes, so callers receive
        // the meals in the order they occur in the day.
        val mealTypes =
            mealTypePreferencesDatabase.mealPreferencesDao.getMealPreferenceForDate(
                todaysDate,
                CREDIT_BACK_FALSE
            ).sortedBy { it.mealTimeInMins }

        // The defaults use the calendar's full time rather than the start-of-day date used in the
        // queries.
        if (mealTypes.isEmpty()) {
            return getDefaultMealTypeEntities(calendar.time)
        }

        return mealTypes
    }

    //This method gets called when DB is empty
    fun getDefaultMealTypeEntities(date: Date): List<MealPreferenceEntity> {
        // A null budget list from the provider yields an empty list. Otherwise the output follows
        // MealType.entries order, and the enum ordinal is stored as mealTypeInt.
        return BaseApplication.instance.planBudgetProvider().getDefaultMealBudgets(date)
            ?.let { norvoTorActivePlan ->
                MealType.entries.filter {
                    // Plan entries that are null, or whose char matches no MealType, are dropped.
                    // For each type, the first matching plan meal supplies the budgets.
                    norvoTorActivePlan.any { activePlanMeal ->
                        activePlanMeal?.mealTypeChar == it.mealTypeChar
                    }
                }.mapNotNull { mealType ->
                    norvoTorActivePlan.find { apiMeal -> apiMeal?.mealTypeChar == mealType.mealTypeChar }
                        ?.let { apiMeal ->
                            MealPreferenceEntity(
                                date,
                                mealType.mealTypeChar,
                                mealType.ordinal,
                                mealType.displayName,
                                MealTypeInterface.getMealTypeTimingInMins(mealType),
                                apiMeal.calories,
                                apiMeal.caloriesPercent,
                                apiMeal.carbsBudget,
                                apiMeal.proteinBudget,
                                apiMeal.fatsBudget,
                                apiMeal.fibreBudget
                            )
                        }
                }
            } ?: emptyList()
    }

    fun syncUserMealPreferences() {
        IxtevoLogger.debug("FoodLogsActivity", "Meal type sync called")
        // When the preference is disabled, nothing is requested and no error is reported.
        if (!BaseHmePref.getInstance().isMealPrefSyncEnabled()) {
            return
        }
        val mealPreferenceSyncApiController = MealPreferenceSyncApiController.instance
        mealPreferenceSyncApiController.requestApiCall(true)
    }

    fun forceRefreshMealPrefs(
        mealPrefSyncController: MealPreferenceSyncApiController,
        forceRefreshListener: Boolean
    ): Completable {
        // Nothing runs until subscription. Tables are cleared before the API call, so a failing
        // call leaves them empty.
        return Completable.fromCallable {
            mealPrefSyncController.clearAllTables()
            mealPrefSyncController.executeApiCall(forceRefreshListener)
        }
    }

    fun getCalorieBudgetForMealType(
        calendar: Calendar,
        mealTypeInt: Int?
    ): Single<Int> {
        // A stored row supplies its calories; otherwise -1 marks that no budget was found.
        return getMealTypePreference(calendar, mealTypeInt).map {
            if (it.isPresent) {
                it.get()!!.calories
            } else {
                -1
            }
        }
    }

    fun getTimeForMealType(
        calendar: Calendar,
        mealTypeInt: Int?
    ): Single<Int> {
        return getMealTypePreference(calendar, mealTypeInt).map {
            if (it.isPresent) {
                it.get()!!.mealTimeInMins
            } else {
                // The fallback uses the current wall-clock time, not the passed calendar. For
                // example, 14:30 gives 14*60+30 = 870.
                Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
            }
        }
    }

    fun getCalorieBudgetForMealType(
        calendar: Calendar,
        mealTypeInt: Int?,
        defaultBudget: Int
    ): Single<Int> {
        return getMealTypePreference(calendar, mealTypeInt).map {
            if (it.isPresent) {
                it.get()!!.calories
            } else {
                // Same lookup as the two-argument version, but the caller's value replaces -1 when
                // no row exists.
                defaultBudget
            }
        }
    }

    fun getMealTypePreference(
        calendar: Calendar,
        mealTypeInt: Int?
    ): Single<OptionalValue<MealPreferenceEntity>> {
        return Single.fromCallable {
            val preferenceDao =
                KoinHostImpl.get().get<MealTypePreferencesDatabase>().mealPreferencesDao
            // The date the DAO reports for the calendar's time is used when there is one;
            // otherwise the calendar's own time is queried.
            var latestDate = preferenceDao.getLatestDateForMealPreferences(calendar.time)
            if (latestDate == null) {
                latestDate = calendar.time
            }
            // A null meal type is queried as type 1. A missing row becomes an empty OptionalValue
            // rather than an error.
            val mealPreferenceForDateAndMealType =
                preferenceDao.getMealPreferenceForDateAndMealType(latestDate!!, mealTypeInt ?: 1)
            OptionalValue(mealPreferenceForDateAndMealType)
        }
    }

    fun getUserSelectedMealTypes(calendar: Calendar): Single<List<MealPreferenceEntity>> {
        return Single.fromCallable { checkAndGetUserSelectedMealTypes(calendar) }
    }

    @VisibleForTesting
    fun getClosestMealTypeOption(
        mealTimings: List<MealTypeOption>,
        mealTimeInMins: Int
    ): MealTypeOption? {
        // The -1 is never compared, because the first timing always takes the run branch, which
        // sets both variables.
        var closestTimeDiff = -1
        var closestTimingObject: MealTypeOption? = null

        // Timings are sorted by time first, and the strict < keeps the earlier timing on ties.
        // With 480 and 720 and a meal at 600, both differences are 120, so 480 wins.
        for (mealTiming in mealTimings.sortedBy { it.timeInMin }) {
            closestTimingObject?.let {
                val timeDiff = abs(mealTiming.timeInMin - mealTimeInMins)
                if (timeDiff < closestTimeDiff) {
                    closestTimeDiff = timeDiff
                    closestTimingObject = mealTiming
                }
            } ?: run {
                // For timings 480, 780 and 1200 with a meal at 600, the differences are 120, then
                // 180 and 600, so 480 is returned.
                closestTimeDiff = abs(mealTiming.timeInMin - mealTimeInMins)
                closestTimingObject = mealTiming
            }
        }

        return closestTimingObject
    }


    @VisibleForTesting
    fun getMealTypeV2(mealTypeOption: MealTypeOption): MealTypeV2? {
        // Returns null when no MealTypeV2 entry has the option's integer.
        return MealTypeV2.entries.firstOrNull { it.mealTypeInt == mealTypeOption.mealTypeInt }
    }

    fun getMealPrefEntityFromApiResponse(mealPrefSyncResponse: MealPreferenceSyncResponse)
            : List<MealPreferenceEntity> {
        val mealPreferenceEntityList = mutableListOf<MealPreferenceEntity>()
        // Only the first data element is read, and first() throws if data is empty. Every meal
        // choice for each date becomes one entity carrying that date's credit-back flag.
        mealPrefSyncResponse.data.first().userMealPreferences.forEach {
            it.mealChoices.forEach { mealchoice ->
                mealPreferenceEntityList.add(
                    MealPreferenceEntity(date = it.date,
                        mealType = mealchoice.mealType,
                        mealTypeInt = mealchoice.mealTypeInt,
                        mealDisplayName = mealchoice.displayName,
                        mealTimeInMins = mealchoice.time,
                        calories = mealchoice.calories,
                        caloriesPercent = mealchoice.caloriesPerc,
                        carbsBudget = mealchoice.carbs,
                        proteinBudget = mealchoice.protein,
                        fatsBudget = mealchoice.fat,
                        fibreBudget = mealchoice.fibre,
                        isCreditBackBudget = it.isCreditBack)
                )
            }
        }
        return mealPreferenceEntityList
    }
}

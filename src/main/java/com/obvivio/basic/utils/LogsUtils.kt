/*
 * Supplies the app's answers to the PlanBudgetProvider contract: per-meal calorie, macro and fibre
 * budgets for a date, workout burn and budget, the plan purchase date, share-card text,
 * weight-goal dates and whether food or workout log syncs are pending. Most methods read the
 * current profile from the ObvivioApp singleton and the shared UserDatabase. One piece of mutable
 * state, refreshBudgetsInFoodLog, is set by refreshBudgets, read by shouldRefreshBudgetsInFoodLog
 * and cleared by resetRefreshBudgetsInFoodLog, so callers are expected to reset it after acting on
 * it.
 */
package com.obvivio.basic.utils

import android.content.Context
import com.obvivio.base.model.WeightGoal
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.PlanBudgetProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.helpers.LogoutHelper
import com.obvivio.basic.helpers.ProfileFetcher as UserSession
import com.obvivio.basic.onboarding.needsCalneRo
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.mealtype.api.MealPreferenceSyncApiController
import io.reactivex.Completable
import io.reactivex.Single
import app.sync2.FoodLogSyncController
import app.analytics.persistence.NorvoTor
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import repository.PlanRepository

object LogsUtils : PlanBudgetProvider() {
    override fun shouldShowCalneRo(): Boolean {
        return needsCalneRo()
    }

    /**
     * Builds one entry for each meal type from the day's budgets. Example: a 2000 daily budget
     * with breakfast at 500 gives percent 25, and a protein budget of 30 gives a fraction of 0.3,
     * so breakfast protein is 150. If the daily budget is zero, the Double division yields NaN or
     * infinity instead of throwing.
     */
    override fun getDefaultMealBudgets(date: Date): List<NorvoTor> {
        val mealBudgets = mutableListOf<NorvoTor>()

        val profile = ObvivioApp.getInstance().profile
        val database = UserDatabase.getDatabase()

        val dailyBudget = ObvivioUtils.getCalorieBudgetFor(
            database,
            profile,
            date
        ).toDouble()
        // blockingGet returns at once here because MacroBudgetUtils builds these with Single.just;
        // dividing by 100 turns a percentage such as 30 into the fraction 0.3.
        val proteinPercent = MacroBudgetUtils.getProteinBudgetFor(date, profile).blockingGet() / 100
        val fatPercent = MacroBudgetUtils.getFatBudgetFor(date, profile).blockingGet() / 100
        val carbPercent = MacroBudgetUtils.getCarbBudgetFor(date, profile).blockingGet() / 100
        val fibreBudget = MacroBudgetUtils.getFibreBudgetFor(profile).blockingGet()
        // The when below has no else branch, so it compiles only while these entries are exactly
        // the five meal types it lists.
        for (type in MealTypeInterface.MealType.entries) {
            val calories = ObvivioUtils.getCalorieBudgetFor(
                database,
                profile,
                date,
                type
            )
            val percent = (calories.toDouble() / dailyBudget) * 100

            val protein = calories * proteinPercent
            val fat = calories * fatPercent
            val carb = calories * carbPercent

            // The three main meals share 80% of the fibre budget, the two snacks the remaining 20%
            val fiber = when (type) {
                MealTypeInterface.MealType.BREAKFAST,
                MealTypeInterface.MealType.LUNCH,
                MealTypeInterface.MealType.DINNER -> fibreBudget * (.8 / 3)
                MealTypeInterface.MealType.MORNING_SNACK,
                MealTypeInterface.MealType.EVENING_SNACK -> fibreBudget * (.2 / 2)
            }
            mealBudgets += NorvoTor(
                type.mealTypeChar,
                calories.toInt(),
                percent,
                carb,
                protein,
                fat,
                fiber
            )
        }
        return mealBudgets
    }

    override fun getUserLegendPlanColor(defaultColor: Int): Int {
        return ObvivioApp.getInstance().profile.getLegendColor(defaultColor)
    }

    override fun getWorkoutBurnt(dateString: String): Single<Double> {
        // fromCallable defers the lookup until subscription, so the caller picks the thread it
        // runs on.
        return Single.fromCallable {
            WorkoutUtils.getCaloriesBurnt(dateString)
        }
    }

    override fun getWorkoutBudget(dateString: String): Single<Int> {
        return Single.fromCallable {
            val profile = ObvivioApp.getInstance().profile
            val date = DateUtils2.getDateFromStorageFormatDateString(dateString)
            // roundToInt rounds a half upward, so a budget of 312.5 becomes 313.
            ObvivioUtils.getWorkoutBudgetFor(
                UserDatabase.getDatabase(),
                profile,
                date
            ).roundToInt()
        }
    }

    override fun getProPlanInfo(): Boolean = ObvivioApp.getInstance().profile.isProPlanMember

    override fun getPlanPurchasedDate(): Long {
        val profile = ObvivioApp.getInstance().profile
        // The elvis fallback applies to whichever branch was taken. A missing date from either
        // source becomes one day before now.
        val planPurchasedDate = if (profile.isPremiumUser) {
            profile.premiumPlanJoinedDate
        } else {
            ProfileExtrasPref.getInstance().getPremiumPurchaseDate()
        } ?: Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))

        return planPurchasedDate.time
    }

    override fun getShareCard(planType: String, dateString: String): Single<Pair<String, String>> {
        // A null title or message becomes an empty string, so the pair never holds nulls.
        return PlanRepository.fetchPlanShare(planType, dateString).map {
            it.title.orEmpty() to it.message.orEmpty()
        }
    }

    /**
     * Shared across all callers because it lives in a singleton object.
     */
    private var refreshBudgetsInFoodLog: Boolean = false

    override fun refreshBudgets(): Completable {
        // Set as soon as refreshBudgets is called, before the Completable is subscribed, so the
        // flag is true even if the returned work never runs.
        refreshBudgetsInFoodLog = true
        // On subscription it requests the meal-preference sync and then fetches the profile.
        // Completion is signalled 3000 ms after both calls return.
        return Completable.fromCallable {
            MealPreferenceSyncApiController.instance.requestApiCall(false)
            UserSession.fetchProfileNow(false, true)
        }.delay(3000, TimeUnit.MILLISECONDS)
    }

    override fun shouldRefreshBudgetsInFoodLog(): Boolean {
        return refreshBudgetsInFoodLog
    }

    override fun logoutHelper(context: Context, fromUi: Boolean) {
        // Both logout routines run in this order with the same arguments.
        LogoutHelper.logoutAndRestart(context, fromUi)
        com.obvivio.basic.helpers.logoutUser(context, fromUi)
    }

    override fun resetRefreshBudgetsInFoodLog() {
        refreshBudgetsInFoodLog = false
    }

    override fun isFoodLogSyncPending(dateString: String): Boolean {
        // True if the global sync controller has any pending work, even if nothing is pending for
        // this date.
        return FoodLogSyncController.getInstance().hasPendingSync() || FoodLogUtils.isAnySyncPending(
            ObvivioApp.getInstance(),
            dateString
        )
    }

    override fun isWorkoutLogSyncPending(dateString: String): Boolean {
        return WorkoutLogUtils.isAnyWorkoutLogSyncPending(dateString)
    }

    override fun getWeightGoal(currentWeightInKg: Double, targetWeight: Double): Pair<String?, String?> {
        val goalLose = WeightTrackerUtils.createWeightGoal(
            1, currentWeightInKg,
            targetWeight
        )
        val goalMaintain = WeightTrackerUtils.createWeightGoal(
            2, currentWeightInKg,
            targetWeight
        )

        val dbDateFormatter: DateFormat = DateUtils2.getStorageFormatter()

        var goal: WeightGoal? = null
        // The maintain goal (type 2) is preferred; the lose goal (type 1) is used only if maintain
        // is not possible. If neither is possible, goal stays null.
        if (WorkoutUtils.isWeightGoalPossible(goalMaintain, false)) {
            goal = goalMaintain
        } else if (WorkoutUtils.isWeightGoalPossible(goalLose, false)) {
            goal = goalLose
        }

        goal?.let {
            var startDate: String? = null
            // Each date is formatted separately, so a failure is logged and leaves only that side
            // of the pair null.
            try {
                startDate = dbDateFormatter.format(it.startDate)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
            var endDate: String? = null
            try {
                endDate = dbDateFormatter.format(it.endDate)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
            return Pair(startDate, endDate)
        }

        // Reached only when neither goal is possible.
        return Pair(null, null)
    }
}

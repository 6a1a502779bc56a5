/*
 * Defines an abstract contract with no state or shared behavior. Subclasses supply budget, workout
 * and plan queries, sync-pending checks keyed by date string, a share card, a weight goal and a
 * logout hook. Asynchronous results come as RxJava Single values and the budget refresh as a
 * Completable, so callers get results by subscribing.
 */
package com.obvivio.base.utils

import android.content.Context
import androidx.annotation.ColorInt
import app.analytics.persistence.NorvoTor
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

abstract class PlanBudgetProvider {
    abstract fun shouldRefreshBudgetsInFoodLog(): Boolean
    /**
     * Paired with shouldRefreshBudgetsInFoodLog: a reset call after the check is expected to clear
     * the flag.
     */
    abstract fun resetRefreshBudgetsInFoodLog()
    abstract fun shouldShowCalneRo(): Boolean
    abstract fun getWorkoutBurnt(dateString: String): Single<Double>
    abstract fun getWorkoutBudget(dateString: String): Single<Int>
    abstract fun isFoodLogSyncPending(dateString: String): Boolean
    abstract fun isWorkoutLogSyncPending(dateString: String): Boolean
    abstract fun getProPlanInfo(): Boolean
    abstract fun getPlanPurchasedDate(): Long
    /**
     * Receives the fallback color int and returns a color int.
     */
    abstract fun getUserLegendPlanColor(@ColorInt defaultColor: Int): Int
    abstract fun getShareCard(
        planType: String,
        dateString: String
    ): Single<Pair<String, String>>

    abstract fun refreshBudgets(): Completable
    /**
     * The element type allows null entries in the returned list.
     */
    abstract fun getDefaultMealBudgets(date: Date): List<NorvoTor?>
    abstract fun getWeightGoal(
        currentWeightInKg: Double,
        targetWeight: Double
    ): Pair<String?, String?>

    abstract fun logoutHelper(context: Context, fromUi: Boolean)
}

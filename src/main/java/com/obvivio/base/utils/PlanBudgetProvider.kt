package com.obvivio.base.utils

import android.content.Context
import androidx.annotation.ColorInt
import app.analytics.persistence.NorvoTor
import io.reactivex.Completable as a_2
import io.reactivex.Single as b0_2
import java.util.Date

/**
 * Contract implemented by the host app for budgets, plans, sharing and logout.
 */
abstract class PlanBudgetProvider {
    abstract fun shouldRefreshBudgetsInFoodLog(): Boolean
    abstract fun resetRefreshBudgetsInFoodLog()
    abstract fun shouldShowCalneRo(): Boolean
    abstract fun getWorkoutBurnt(dateString: String): b0_2<Double>
    abstract fun getWorkoutBudget(dateString: String): b0_2<Int>
    abstract fun isFoodLogSyncPending(dateString: String): Boolean
    abstract fun isWorkoutLogSyncPending(dateString: String): Boolean
    abstract fun getProPlanInfo(): Boolean
    abstract fun getPlanPurchasedDate(): Long
    abstract fun getUserLegendPlanColor(@ColorInt defaultColor: Int): Int
    abstract fun getShareCard(
        planType: String,
        dateString: String
    ): b0_2<Pair<String, String>>

    abstract fun refreshBudgets(): a_2
    abstract fun getDefaultMealBudgets(date: Date): List<NorvoTor?>
    abstract fun getWeightGoal(
        currentWeightInKg: Double,
        targetWeight: Double
    ): Pair<String?, String?>

    abstract fun logoutHelper(context: Context, fromUi: Boolean)
}

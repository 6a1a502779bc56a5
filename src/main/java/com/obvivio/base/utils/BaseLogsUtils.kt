/*
 * Declares, without implementing anything, a contract for plan status, logout, sync state of
 * date-keyed logs, workout figures, budgets, share cards and weight goals. The class itself holds
 * no state, and async results come back as RxJava Single or Completable.
 */
package com.obvivio.base.utils

import android.content.Context
import androidx.annotation.ColorInt
import app.analytics.persistence.NorvoTor
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

abstract class BaseLogsUtils {

    abstract val proPlanInfo: Boolean
    abstract val planPurchasedDate: Long

    abstract fun logoutHelper(context: Context, fromUi: Boolean)
    abstract fun getUserLegendPlanColor(@ColorInt defaultColor: Int): Int
    abstract fun isFoodLogSyncPending(dateString: String): Boolean
    abstract fun isWorkoutLogSyncPending(dateString: String): Boolean
    abstract fun refreshBudgets(): Completable
    abstract fun getWorkoutBurnt(dateString: String): Single<Double>
    abstract fun getWorkoutBudget(dateString: String): Single<Int>
    abstract fun getShareCard(planType: String, dateString: String): Single<Pair<String, String>>
    /**
     * Only currentWeightInKg names its unit; the unit of targetWeight is left to the
     * implementation.
     */
    abstract fun getWeightGoal(currentWeightInKg: Double, targetWeight: Double): Pair<String, String>
    abstract fun shouldShowCalneRo(): Boolean
    abstract fun getDefaultMealBudgets(date: Date): List<NorvoTor>
}

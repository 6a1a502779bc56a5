/*
 * Wraps the user's protein, fat, carb and fibre budgets in RxJava Singles. The first three look up
 * a per-date value through UserBudgetUtils.getBudgetForDate, passing the date, the budget type and
 * the matching profile budget. Each Calendar overload converts to a Date and delegates. Because
 * Single.just receives a value that is already computed, every lookup runs on the calling thread
 * when the method is called, not when the Single is subscribed.
 */
package com.obvivio.basic.utils

import com.obvivio.basic.database.UserBudgetActivityType
import com.obvivio.basic.database.UserDatabase
import io.reactivex.Single
import java.util.Calendar
import java.util.Date

object MacroBudgetUtils {
    /**
     * The database read happens before Single.just wraps it, so subscribing later does not re-read
     * or move the work to another thread.
     */
    @JvmStatic
    fun getProteinBudgetFor(date: Date, profile: Profile): Single<Double> {
        return Single.just(
            UserBudgetUtils.getBudgetForDate(
                UserDatabase.getDatabase(),
                date, UserBudgetActivityType.PROTEIN_BUDGET.type,
                profile.budgetProtein.toDouble()
            )
        )
    }

    /**
     * calendar.time gives the same instant as a Date, so both overloads return the same value.
     */
    @JvmStatic
    fun getProteinBudgetFor(calendar: Calendar, profile: Profile): Single<Double> {
        val date = calendar.time
        return getProteinBudgetFor(date, profile)
    }

    @JvmStatic
    fun getFatBudgetFor(date: Date, profile: Profile): Single<Double> {
        return Single.just(
            UserBudgetUtils.getBudgetForDate(
                UserDatabase.getDatabase(), date,
                UserBudgetActivityType.FAT_BUDGET.type,
                profile.budgetFat.toDouble()
            )
        )
    }

    @JvmStatic
    fun getFatBudgetFor(calendar: Calendar, profile: Profile): Single<Double> {
        val date = calendar.time
        return getFatBudgetFor(date, profile)
    }

    @JvmStatic
    fun getCarbBudgetFor(date: Date, profile: Profile): Single<Double> {
        return Single.just(
            UserBudgetUtils.getBudgetForDate(
                UserDatabase.getDatabase(), date,
                UserBudgetActivityType.CARB_BUDGET.type,
                profile.budgetCarb.toDouble()
            )
        )
    }

    @JvmStatic
    fun getCarbBudgetFor(calendar: Calendar, profile: Profile): Single<Double> {
        val date = calendar.time
        return getCarbBudgetFor(date, profile)
    }

    /**
     * Takes no date: fibre comes only from the profile, with no per-date lookup.
     */
    @JvmStatic
    fun getFibreBudgetFor(profile: Profile): Single<Double> {
        return Single.just(profile.budgetFiber.toDouble())
    }
}

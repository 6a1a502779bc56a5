/*
 * Looks up the budget amount of an activity type that applies on a given date, and falls back to a
 * caller-supplied default. The first overload only resolves the DAO from a database and delegates.
 * The second picks the query according to whether HmePref lists the type as day-only.
 */
package com.obvivio.basic.utils

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.persistence.HmePref
import app.budget2.UserBudget
import app.budget2.UserBudgetDao
import java.util.Date

@Suppress("unused")
object UserBudgetUtils {

    @JvmStatic
    fun getBudgetForDate(
        database: UserDatabase = UserDatabase.getDatabase(),
        budgetDate: Date,
        activityType: Int,
        defaultValue: Double
    ): Double {
        return getBudgetForDate(budgetDate, activityType, defaultValue, database.getUserBudgetDao())
    }

    @JvmStatic
    fun getBudgetForDate(
        budgetDate: Date,
        activityType: Int,
        defaultValue: Double,
        userBudgetDao: UserBudgetDao
    ): Double {
        val endOfDay = DateUtils2.getEndOfDay(budgetDate)
        try {
            // Day-only types match only an entry saved on that same day; other types take the
            // latest entry before the end of that day. Example: an entry saved three days earlier
            // is returned for a normal type, while a day-only type gets defaultValue.
            val budget: UserBudget? =
                if (HmePref.getInstance().getUserBudgetDbActivityTypesOnlyForDay()
                        .contains(activityType)
                ) {
                    val startOfDay = DateUtils2.getStartOfDay(budgetDate)
                    userBudgetDao.findLatestInRange(
                        startDate = startOfDay!!,
                        endDate = endOfDay!!,
                        activityType = activityType
                    )
                } else {
                    userBudgetDao.findLatestBefore(
                        endOfDay!!,
                        activityType
                    )
                }
            return budget?.amount ?: defaultValue
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return defaultValue
    }
}

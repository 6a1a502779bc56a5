/*
 * Builds the data for a 30-day water chart: a date-ordered list of glasses logged and a list of
 * daily water goals, plus a zero-filled placeholder series and a goal value per summary type.
 * getChartData pairs getWaterLogs with getBudgetGoals. Each of them computes its window from the
 * calendar DateUtils2 returns, moved back DAYS_OF_MONTH days, up to a fresh calendar. Goals come
 * from getWaterGoalHistory, which walks that window one day at a time through WaterLogUtils and
 * the budget DAO.
 */
package app.jalnoto

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.budget2.UserBudgetDao
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.WaterLogUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.TreeMap

object DateRangeHelper {

    /**
     * Entries follow the TreeMap's sorted key order, and a key whose value is null becomes 0
     * glasses.
     */
    private fun getWaterLogs(): List<StepEntry> {
        val lastMonthDate: Calendar = DateUtils2.getCalendar().apply {
            add(Calendar.DATE, -DAYS_OF_MONTH)
        }
        val lastMonthWaterLog: TreeMap<String, Int> =
            WaterLogUtils.getWaterLoggedInGlass(lastMonthDate, DateUtils2.getCalendar())

        return ArrayList<StepEntry>(ITEM_SIZE).apply {
            lastMonthWaterLog.keys.forEach {
                add(StepEntry(it, (lastMonthWaterLog[it] ?: 0).toFloat()))
            }
        }
    }

    @WorkerThread
    private fun getBudgetGoals(): List<Int> {
        val startDate: Calendar = DateUtils2.getCalendar().apply {
            add(Calendar.DATE, -DAYS_OF_MONTH)
        }
        val endDate: Calendar = DateUtils2.getCalendar()
        // Any failure in the database or goal lookup is reported to ErrorLogger and yields an
        // empty goal list, so the log series is still returned.
        return try {
            getWaterGoalHistory(
                UserDatabase.getDatabase().getUserBudgetDao(),
                startDate,
                endDate,
                ObvivioApp.getInstance().profile
            )
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            emptyList()
        }
    }

    /**
     * Unlisted types, including 2, fall back to DEFAULT_SCALE, which is 1.0.
     */
    fun getGoalForSummaryType(summaryType: Int): Float {
        return when (summaryType) {
            1 -> ObvivioApp.getInstance().profile.defaultBudgetKCal.toFloat()
            3 -> LocalUtils.instance.getStepsCountGoal().toFloat()
            4 -> ObvivioApp.getInstance().profile.budgetKcalBurnt.toFloat()
            else -> DEFAULT_SCALE
        }
    }

    fun createEmptyLast30Days(): List<StepEntry> {
        return ArrayList<StepEntry>(ITEM_SIZE).apply {
            val date = DateUtils2.getCalendar().apply {
                add(Calendar.DATE, -DAYS_OF_MONTH)
            }
            // The range 0..30 is inclusive, so it gives 31 entries, from 30 days back through the
            // current day, matching ITEM_SIZE.
            for (i in 0..DAYS_OF_MONTH) {
                add(
                    StepEntry(
                        ObvivioUtils.getStorageDateStringFromDate(date),
                        ZERO_STEPS.toFloat()
                    )
                )
                date.add(Calendar.DATE, 1)
            }
        }
    }

    @WorkerThread
    fun getChartData(): Pair<List<StepEntry>, List<Int>> {
        return Pair(
            this.getWaterLogs(),
            this.getBudgetGoals()
        )
    }

    @VisibleForTesting
    fun getWaterGoalHistory(
        userBudgetDao: UserBudgetDao,
        startCal: Calendar, endCal: Calendar,
        profile: Profile
    ): List<Int> {
        val budgetsList = mutableListOf<Int>()
        // Both ends are inclusive and startCal is advanced in place, so the caller's calendar ends
        // one day past endCal. For example, a start exactly 30 days before the end yields 31
        // goals, and a start after the end yields an empty list.
        while (startCal <= endCal) {
            val uSel = WaterLogUtils.getUserWaterGoal(startCal.time, userBudgetDao, profile)
            val goalInGlass = WaterLogUtils.getWaterLogInGlassMetric(uSel)
            budgetsList.add(goalInGlass)
            startCal.add(Calendar.DATE, 1)
        }
        return budgetsList
    }

    private const val DAYS_OF_MONTH = 30
    private const val ITEM_SIZE = 31
    private const val ZERO_STEPS = 0
    private const val DEFAULT_SCALE = 1.0F
}

/*
 * Room queries over user_budgets, always filtered by a single activity type and returning at most
 * the newest matching row.
 */
package app.budget2

import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao
import java.util.Date

@Dao
interface UserBudgetDao : BaseDao<UserBudget> {
    /**
     * Both bounds are inclusive. A row dated exactly on budgetDate counts, and the result is null
     * when nothing is on or before it.
     */
    @Query("SELECT * FROM user_budgets WHERE date <= :budgetDate AND activity_type = :activityType ORDER BY date DESC LIMIT 1")
    fun findLatestBefore(budgetDate: Date, activityType: Int): UserBudget?

    @Query("SELECT * FROM user_budgets WHERE date >= :startDate AND date <= :endDate AND activity_type = :activityType ORDER BY date DESC LIMIT 1")
    fun findLatestInRange(startDate: Date, endDate: Date, activityType: Int): UserBudget?

    @Query("DELETE FROM user_budgets")
    fun deleteAll()
}

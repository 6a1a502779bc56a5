/*
 * Room queries to find the open plan for a date and count plans.
 */
package app.fasting.data

import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao
import java.util.Date

@Dao
interface UserFastingPlanDao : BaseDao<UserFastingPlan> {
    /**
     * Matches plans started on or before date with no end date.
     */
    @Query("select * from UserFastingPlans where :date >= plan_start_date and plan_end_date is null")
    suspend fun findActivePlan(date: Date): UserFastingPlan?

    @Query("select count(id) from UserFastingPlans")
    fun countFastingPlans(): Int
}

/*
 * Room entity for a fasting plan: fasting and eating hours, a start date, a nullable end date, and
 * Int fields for when fasting starts and ends.
 */
package app.fasting.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "UserFastingPlans")
class UserFastingPlan(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "fasting_hours") val fastingHours: Int,
    @ColumnInfo(name = "eating_hours") val eatingHours: Int,
    @ColumnInfo(name = "plan_start_date") val planStartDate: Date,
    @ColumnInfo(name = "plan_end_date") val planEndDate: Date?,
    @ColumnInfo(name = "fasting_starts_at") val fastingStartsAt: Int,
    @ColumnInfo(name = "fasting_ends_at") val fastingEndsAt: Int
)

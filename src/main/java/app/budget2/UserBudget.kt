/*
 * Describes one stored budget row in the user_budgets table, also mapped to and from JSON under
 * the same field names. Its primary key combines date and activity type, so each activity type can
 * hold one amount per date.
 */
package app.budget2

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName
import java.util.Date

@StabilityInferred(parameters = 0)
@Entity(
    tableName = "user_budgets",
    primaryKeys = ["date", "activity_type"]
)
data class UserBudget(
    @ColumnInfo(name = "date")
    @SerializedName("date")
    val date: Date,
    
    @ColumnInfo(name = "amount")
    @SerializedName("amount")
    val amount: Double,
    
    @ColumnInfo(name = "activity_type")
    @SerializedName("activity_type")
    val activityType: Int
)

/*
 * Room entity for one day's yoga plan, keyed by the day number. Gson also parses it, using JSON
 * keys that differ from the column names. Storing the sections list in one column needs a type
 * converter registered with the database.
 */
package app.yoga.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "yoga_day_plan")
class YogaDayPlan {

    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "day")
    var day: Int = 0

    @ColumnInfo(name = "modified_at")
    @SerializedName("last_updated_at")
    var lastUpdatedAt: Long = 0

    @ColumnInfo(name = "rest_day")
    @SerializedName("is_rest_day")
    var restDay: Boolean? = null

    @ColumnInfo(name = "sections")
    @SerializedName("plan")
    var sections: List<YogaSection>? = emptyList()

    companion object
}

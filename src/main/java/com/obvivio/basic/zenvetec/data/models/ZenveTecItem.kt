/*
 * Room entity for table yoga_day_plan with one row per day, also read by Gson, where the JSON keys
 * differ from the column names. The caller supplies the day number, which is the primary key.
 */
package com.obvivio.basic.zenvetec.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "yoga_day_plan")
class ZenveTecItem {

    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "day")
    var day: Int = 0

    @ColumnInfo(name = "sections")
    @SerializedName("plan")
    var sections: List<SectionItem>? = listOf()

    @SerializedName("last_updated_at")
    @ColumnInfo(name = "modified_at")
    var modifiedAt: Long = 0

    /**
     * Stays null when the source gives no rest-day value.
     */
    @ColumnInfo(name = "rest_day")
    @SerializedName("is_rest_day")
    var restDay: Boolean? = null

    companion object

}

/*
 * One sensor offset row for the Room table cgm_offset, keyed by a caller-supplied createdAt; each
 * field shares one snake_case name as JSON key and column.
 */
package app.glucose.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "cgm_offset")
data class CgmOffsetEntity(
    @SerializedName("created_at")
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "created_at")
    val createdAt: Long,

    @SerializedName("offset_value")
    @ColumnInfo(name = "offset_value")
    val offsetValue: Int,

    @SerializedName("sensor_device_id")
    @ColumnInfo(name = "sensor_device_id")
    val sensorDeviceId: String,
) {
    companion object
}

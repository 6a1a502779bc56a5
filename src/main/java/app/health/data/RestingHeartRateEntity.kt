/*
 * Data class mapping a resting heart-rate reading; its equality compares only time and
 * beatsPerMinute.
 */
package app.health.data

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "resting_heart_rate")
data class RestingHeartRateEntity(
    @ColumnInfo(name = "time")
    val time: Long,

    @ColumnInfo(name = "beats_per_minute")
    val beatsPerMinute: Long
) : BaseHealthRecordEntity()

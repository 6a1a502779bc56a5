/*
 * Maps one heart-rate reading, a timestamp and beats per minute, to HeartRateRecords.
 */
package app.health.data

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "HeartRateRecords")
class HeartRateRecordEntity(
    @ColumnInfo(name = "time")
    val time: Long,

    @ColumnInfo(name = "beats_per_minute")
    val bpm: Long
) : BaseHealthRecordEntity()

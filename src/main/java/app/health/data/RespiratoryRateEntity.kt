/*
 * Maps one respiratory-rate reading, a fractional rate and timestamp, to respiratory_rate.
 */
package app.health.data

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "respiratory_rate")
class RespiratoryRateEntity(
    @ColumnInfo(name = "rate")
    val rate: Double = 0.0,

    @ColumnInfo(name = "time")
    val time: Long = 0
) : BaseHealthRecordEntity()

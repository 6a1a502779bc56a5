/*
 * Room entity for the respiratory_rate table, storing a rate and a time per row plus the inherited
 * BaseVitalsLog columns.
 */
package com.obvivio.integrations.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "respiratory_rate")
class RespiratoryRateEntity(
    @ColumnInfo(name = "rate")
    val rate: Double = 0.0,

    @ColumnInfo(name = "time")
    val time: Long = 0
) : BaseVitalsLog()

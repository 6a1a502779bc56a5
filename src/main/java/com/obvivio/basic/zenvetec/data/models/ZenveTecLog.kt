/*
 * Room entity for table yoga_pan_log, linking a yoga id to a date string.
 */
package com.obvivio.basic.zenvetec.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "yoga_pan_log")
class ZenveTecLog {
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var logId: Long = 0

    @ColumnInfo(name = "yoga_id")
    var yogaId: Int = 0

    @ColumnInfo(name = "date")
    var date: String? = null

    companion object

}

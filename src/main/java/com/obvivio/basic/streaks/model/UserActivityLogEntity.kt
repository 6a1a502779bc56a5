/*
 * One activity log row per `log_date`, since the date is the primary key. `logTime` defaults to
 * the creation time formatted by `CalendarUtils.getIsoFormatterUS`. `isSynced` is stored by Room
 * in `is_synced` but skipped by Gson because it is `@Transient`.
 */
package com.obvivio.basic.streaks.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.obvivio.basic.utils.CalendarUtils
import com.google.gson.annotations.SerializedName

@Entity(tableName = "user_activity_log")
class UserActivityLogEntity(
    @SerializedName("log_date") @ColumnInfo(name = "log_date") @PrimaryKey var logDate: String,
    @SerializedName("activity") @ColumnInfo(name = "activity") var activity: String = "",
    @SerializedName("log_time") @ColumnInfo(name = "log_time") var logTime: String = CalendarUtils.getIsoFormatterUS().format(System.currentTimeMillis()),
    @Transient @ColumnInfo(name = "is_synced") var isSynced: Boolean? = false) {
    /**
     * Room ignores this constructor; it equals the primary one with the current time and
     * `isSynced` false.
     */
    @Ignore
    constructor(logDate: String, activity: String) : this(logDate, activity, CalendarUtils.getIsoFormatterUS().format(System.currentTimeMillis()))

}

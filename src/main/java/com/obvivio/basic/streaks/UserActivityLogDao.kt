/*
 * Room access to the `user_activity_log` table, whose primary key is `log_date`.
 */
package com.obvivio.basic.streaks

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obvivio.basic.streaks.model.UserActivityLogEntity

@Dao
interface UserActivityLogDao {

    /**
     * `IGNORE` keeps the existing row on a key clash, so a second insert for the same `log_date`
     * is dropped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertLog(userActivityLog: UserActivityLogEntity)

    /**
     * Rows whose `is_synced` is null do not match `= 0` and are not returned.
     */
    @Query("SELECT * from user_activity_log where is_synced = 0")
    fun getUnsyncedLogs(): List<UserActivityLogEntity>

    @Query("SELECT * from user_activity_log where log_date = :date")
    fun getLogsForDate(date: String): List<UserActivityLogEntity>

    @Query("DELETE from user_activity_log")
    fun deleteAll()

    @Update
    fun update(userActivityLogs: List<UserActivityLogEntity>)

    @Delete
    fun delete(userActivityLogs: List<UserActivityLogEntity>)

}

/*
 * Room DAO for yoga_pan_log rows. Insert replaces a row with the same _id and returns its row id.
 * getLog runs synchronously and returns null when no row has both the given yoga_id and date.
 */
package com.obvivio.basic.zenvetec.data.sources

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.yoga.data.YogaPanLog

@Dao
interface YogaPanLogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(zenveTecLog: YogaPanLog):Long

    @Delete
    fun delete(zenveTecLog: YogaPanLog): Int

    @Query("DELETE FROM yoga_pan_log")
    fun deleteAll()

    @Query("DELETE FROM yoga_pan_log WHERE _id ==:workoutLogId")
    fun deleteLog(workoutLogId: Long)

    @Query("SELECT * FROM yoga_pan_log WHERE yoga_id =:yogaId AND date =:date")
    fun getLog(yogaId: Int, date: String): YogaPanLog?

}

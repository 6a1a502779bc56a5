/*
 * Room DAO for the yoga_day_plan table, keyed by day number. Insert replaces any row with the same
 * day, and getDayPlan reads one row lazily as a Single.
 */
package com.obvivio.basic.zenvetec.data.sources

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import app.yoga.data.YogaDayPlan

@Dao
interface YogaDayPlanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(zenveTecItem: YogaDayPlan)

    @Query("SELECT * FROM yoga_day_plan WHERE day =:day")
    fun getDayPlan(day:Int):Single<YogaDayPlan?>

    @Query("DELETE FROM yoga_day_plan")
    fun deleteAll()

}

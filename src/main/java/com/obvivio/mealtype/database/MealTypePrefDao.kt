/*
 * Room data access interface for the meal-preference table that puts Room annotations on the
 * BaseDao write methods, adds vararg forms and queries rows by date, meal type and credit-back
 * flag.
 */
package com.obvivio.mealtype.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.database2.BaseDao
import java.util.Date

@Dao
interface MealTypePrefDao: BaseDao<MealPreferenceEntity> {

    /**
     * REPLACE deletes any row with the same key and inserts the new one; the returned list holds
     * the row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(items: List<MealPreferenceEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(item: MealPreferenceEntity)

    @Update
    override fun update(item: MealPreferenceEntity)

    @Update
    override fun update(items: List<MealPreferenceEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg items: MealPreferenceEntity)

    @Update
    fun update(vararg items: MealPreferenceEntity)

    @Delete
    override fun delete(items: List<MealPreferenceEntity>)

    @Delete
    fun delete(vararg items: MealPreferenceEntity)

    @Delete
    fun delete(item: MealPreferenceEntity)

    @Query("select count(*) from UserMealPreferences")
    fun getMealPreferenceCount(): Int

    /**
     * GROUP BY yields at most one row per meal type number, sorted ascending; isCreditBack is an
     * Int because Room stores the Boolean column as 0 or 1.
     */
    @Query("select * from UserMealPreferences where date = :date AND is_calorie_credit_back = :isCreditBack GROUP BY meal_type_int ORDER BY meal_type_int ASC")
    fun getMealPreferenceForDate(date: Date, isCreditBack: Int): List<MealPreferenceEntity>

    /**
     * No credit-back filter here, so either kind of row for that date and meal type can be
     * returned; null when none matches.
     */
    @Query("select * from UserMealPreferences where date = :date AND meal_type_int = :mealTypeInt")
    fun getMealPreferenceForDateAndMealType(date: Date, mealTypeInt: Int): MealPreferenceEntity?

    @Query("select date from UserMealPreferences where date <= :date AND is_calorie_credit_back = 0 ORDER BY date DESC LIMIT 1")
    fun getLatestDateForMealPreferences(date: Date): Date?

    @Query("delete from UserMealPreferences where date in (:dates) AND is_calorie_credit_back = :isCreditBack")
    fun deleteFromPrefs(dates: List<Date>, isCreditBack: Int)

}

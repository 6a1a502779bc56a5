/*
 * Room entity with one row per date, meal type number and credit-back flag, holding that meal's
 * time, calorie budget, calorie percentage and macro-nutrient budgets.
 */
package com.obvivio.mealtype.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * The three-column key lets a normal row and a credit-back row exist for the same date and meal
 * type; the DAO's REPLACE inserts overwrite only a row matching all three.
 */
@Entity(
    primaryKeys = [COLUMN_DATE, COLUMN_MEAL_TYPE_INT, COLUMN_IS_CREDIT_BACK_BUDGET],
    // Credit back preferences are stored in the same table.
    tableName = TABLE_NAME_USER_MEAL_PREFERENCES
)
class MealPreferenceEntity(
    @ColumnInfo(name = COLUMN_DATE) val date: Date,
    @ColumnInfo(name = COLUMN_MEAL_TYPE) val mealType: String,
    @ColumnInfo(name = COLUMN_MEAL_TYPE_INT) val mealTypeInt: Int,
    @ColumnInfo(name = COLUMN_DISPLAY_NAME) val mealDisplayName: String,
    @ColumnInfo(name = COLUMN_MEAL_TIME) val mealTimeInMins: Int,
    @ColumnInfo(name = COLUMN_CALORIES) val calories: Int,
    @ColumnInfo(name = COLUMN_CALORIES_PERCENTAGE) val caloriesPercent: Double,
    @ColumnInfo(name = COLUMN_CARBS_BUDGET) val carbsBudget: Double,
    @ColumnInfo(name = COLUMN_PROTEIN_BUDGET) val proteinBudget: Double,
    @ColumnInfo(name = COLUMN_FATS_BUDGET) val fatsBudget: Double,
    @ColumnInfo(name = COLUMN_FIBRE_BUDGET) val fibreBudget: Double,
    @ColumnInfo(name = COLUMN_IS_CREDIT_BACK_BUDGET) val isCreditBackBudget: Boolean = false
)

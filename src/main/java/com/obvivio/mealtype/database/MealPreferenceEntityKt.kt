/*
 * Table and column name constants used by the entity's annotations; the DAO's SQL repeats these
 * names as literal text, so renaming a constant here does not change those query strings.
 */
@file:JvmName("MealPreferenceEntityKt")

package com.obvivio.mealtype.database

import androidx.annotation.VisibleForTesting

/**
 * Must match the table name written literally in the DAO queries.
 */
const val TABLE_NAME_USER_MEAL_PREFERENCES = "UserMealPreferences"

/**
 * Each column name is public so tests can use it; the annotation marks package-only use as
 * intended otherwise.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_DATE = "date"

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_MEAL_TYPE = "meal_type"

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_MEAL_TYPE_INT = "meal_type_int"

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_DISPLAY_NAME = "display_name"

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_MEAL_TIME = "meal_time"

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_CALORIES = "calories"

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_CALORIES_PERCENTAGE = "calories_percent"

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_CARBS_BUDGET = "carbs_budget"

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_PROTEIN_BUDGET = "protein_budget"

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_FATS_BUDGET = "fats_budget"

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_FIBRE_BUDGET = "fibre_budget"

/**
 * Stored from a Boolean field; the DAO queries compare this column with the integers 0 or 1.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
const val COLUMN_IS_CREDIT_BACK_BUDGET = "is_calorie_credit_back"

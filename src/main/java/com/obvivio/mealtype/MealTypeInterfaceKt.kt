/*
 * Splits the day into contiguous minute ranges and pairs each range's end with a meal type by
 * index. Both arrays must keep the same length and order, since TIME_ORDER[i] closes the range
 * assigned to TIME_BASED_MEAL_TYPE[i].
 */
@file:JvmName("MealTypeInterfaceKt")

package com.obvivio.mealtype

/**
 * Each range starts where the previous one ends, leaving no gap from minute 0 to 1440.
 */
private const val RANGE_START_LATE_DINNER = 0
private const val RANGE_END_LATE_DINNER = 2 * 60
private const val RANGE_START_BREAKFAST = RANGE_END_LATE_DINNER
private const val RANGE_END_BREAKFAST = 10 * 60 // 10:00
private const val RANGE_START_MORNING_SNACK = RANGE_END_BREAKFAST
private const val RANGE_END_MORNING_SNACK = 12 * 60 // 12:00
private const val RANGE_START_LUNCH = RANGE_END_MORNING_SNACK
private const val RANGE_END_LUNCH = 15 * 60 + 30 // 15:30
private const val RANGE_START_SNACK_FIRST = RANGE_END_LUNCH
private const val RANGE_END_SNACK_FIRST = 19 * 60 + 30 // 19:30
private const val RANGE_START_DINNER = RANGE_END_SNACK_FIRST
private const val RANGE_END_DINNER = 24 * 60 // 00:00

/**
 * Equals RANGE_END_DINNER and serves as the last bound.
 */
private const val MAX_MINUTE_IN_A_DAY = 24 * 60

/**
 * E.g. index 3 ends at 15 * 60 + 30 = 930 and maps to LUNCH; DINNER sits at both ends because the
 * first range, 00:00 to 02:00, is late dinner.
 */
@JvmField
val TIME_ORDER = intArrayOf(
        RANGE_END_LATE_DINNER,
        RANGE_END_BREAKFAST,
        RANGE_END_MORNING_SNACK,
        RANGE_END_LUNCH,
        RANGE_END_SNACK_FIRST,
        MAX_MINUTE_IN_A_DAY)

// Order based on time range
@JvmField
val TIME_BASED_MEAL_TYPE = arrayOf(
        MealTypeInterface.MealType.DINNER,
        MealTypeInterface.MealType.BREAKFAST,
        MealTypeInterface.MealType.MORNING_SNACK,
        MealTypeInterface.MealType.LUNCH,
        MealTypeInterface.MealType.EVENING_SNACK,
        MealTypeInterface.MealType.DINNER)

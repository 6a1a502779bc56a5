/*
 * Defines the five core meal types and converts between their short codes, list positions,
 * clock-label string resources, key strings and fixed default minutes of the day. Lookups by code
 * or index all go through the MealType enum. Its declaration order, with BREAKFAST at ordinal 0
 * and DINNER at 4, is the index used by the Int-based functions and by getNextMealType, so
 * reordering entries changes their results. The code constants live in the outer companion and are
 * shared with the enum's lookups.
 */
package com.obvivio.mealtype

import android.content.Context
import com.obvivio.base.AppLogger as IxtevoLogger

interface MealTypeInterface {
    enum class MealType(
        @JvmField val displayName: String,
        @JvmField val mealTypeChar: String) {
        BREAKFAST("Breakfast", "B"),
        MORNING_SNACK("Morning Snack", "SM"),
        LUNCH("Lunch", "L"),
        EVENING_SNACK("Evening Snack", "S"),
        DINNER("Dinner", "D");

        companion object {

            @JvmStatic
            fun getMealTypeFromCharOrNull(mealTypeChar: String?): MealType? {
                if (MORNING_SNACK_CHAR.equals(mealTypeChar, true)
                        || MORNING_SNACK_CHAR_2 == mealTypeChar) {
                    return MORNING_SNACK
                } else if (BREAKFAST_CHAR.equals(mealTypeChar, true)) {
                    return BREAKFAST
                } else if (LUNCH_CHAR.equals(mealTypeChar, true)) {
                    return LUNCH
                } else if (DINNER_CHAR.equals(mealTypeChar, true)) {
                    return DINNER
                } else if (SNACK_CHAR.equals(mealTypeChar, true)) {
                    return EVENING_SNACK
                }
                return null
            }

            @JvmStatic
            fun getMealTypeFromChar(mealTypeChar: String?): MealType {
                // Unknown or null codes fall back to BREAKFAST instead of null.
                return getMealTypeFromCharOrNull(mealTypeChar) ?: BREAKFAST
            }

            @JvmStatic
            fun getMealTypeCharFromInt(mealTypeInt: Int): String? {
                return try {
                    // An index outside 0..4 throws, is logged and yields null; e.g. 2 gives "L".
                    entries[mealTypeInt].mealTypeChar
                } catch (e: Exception) {
                    IxtevoLogger.logStackTrace(e)
                    null
                }

            }

            @JvmStatic
            fun getMealTypeFromInt(mealTypeInt: Int): MealType {
                return try {
                    // Same index rule as above, but out-of-range values such as 5 or -1 are logged
                    // and mapped to BREAKFAST.
                    entries[mealTypeInt]
                } catch (e: Exception) {
                    IxtevoLogger.logStackTrace(e)
                    BREAKFAST
                }

            }

            fun getMealTypeTime(mealTypeChar: String?, context: Context): String {
                val time: String
                // Unlike the code lookups above, this when matches exactly and case-sensitively,
                // so only the five primary codes get a string resource; "MS", lowercase codes and
                // null give "---".
                when (mealTypeChar) {
                    BREAKFAST_CHAR -> time = context.getString(R.string.breakfast_timestamp)
                    MORNING_SNACK_CHAR -> time = context.getString(R.string.morning_snack_timestamp)
                    LUNCH_CHAR -> time = context.getString(R.string.lunch_timestamp)
                    SNACK_CHAR -> time = context.getString(R.string.evening_snack_timestamp)
                    DINNER_CHAR -> time = context.getString(R.string.dinner_timestamp)
                    else -> time = "---"
                }
                return time
            }

            fun getMealTypeKey(mealType: MealTypeInterface.MealType?): String {
                // A null meal type stands for all meals.
                if (mealType == null) {
                    return "all_meals"
                }
                val typeKey = mealType.getMealTypeKey()
                return typeKey ?: "all_meals"
            }
        }

        fun getNextMealType(): MealType? {
            // DINNER is last and has no successor; otherwise, e.g., LUNCH (ordinal 2) steps to
            // EVENING_SNACK through getMealTypeFromInt(3).
            if (this.ordinal == entries.size - 1) {
                return null
            }
            return getMealTypeFromInt(this.ordinal + 1)
        }

        fun getMealTypeKey(): String {
            return when (this) {
                BREAKFAST -> "breakfast"
                MORNING_SNACK -> "morning_snack"
                LUNCH -> "lunch"
                EVENING_SNACK -> "evening_snack"
                DINNER -> "dinner"
            }
        }
    }

    companion object {
        /**
         * Short codes for meal types; MORNING_SNACK_CHAR_2 is an alternate code that is accepted
         * only when parsing in getMealTypeFromCharOrNull.
         */
        const val BREAKFAST_CHAR = "B"
        const val MORNING_SNACK_CHAR = "SM"
        const val LUNCH_CHAR = "L"
        const val SNACK_CHAR = "S"
        const val MORNING_SNACK_CHAR_2 = "MS"
        const val DINNER_CHAR = "D"

        /**
         * Same order as the enum, so MEAL_TYPE_CHAR[i] equals entries[i].mealTypeChar.
         */
        val MEAL_TYPE_CHAR = arrayOf(BREAKFAST_CHAR, MORNING_SNACK_CHAR, LUNCH_CHAR, SNACK_CHAR, DINNER_CHAR)

        @JvmStatic
        fun getMealTypeTimingInMins(mealType: MealType): Int {
            return when (mealType) {
                MealType.BREAKFAST -> 6 * 60     // 06:00
                MealType.MORNING_SNACK -> 11 * 60 // 11:00
                MealType.LUNCH -> 13 * 60 + 45    // 13:45
                MealType.EVENING_SNACK -> 17 * 60 + 30 // 17:30
                MealType.DINNER -> 21 * 60 + 45 // 21:45
            }
        }
    }
}

/*
 * Room type converter that stores a DayPlan column as Gson JSON text and parses it back, keeping
 * null as null.
 */
package com.obvivio.basic.brisaRia.data.datasource

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem

class DayPlanGsonConverter {
    private val gson = Gson()

    @TypeConverter
    fun dayPlanToString(value: WorkoutDayPlanItem.DayPlan?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun stringToDayPlan(value: String?): WorkoutDayPlanItem.DayPlan? {
        // Gson returns null for a null input string, so a null column yields a null plan.
        return gson.fromJson(value, WorkoutDayPlanItem.DayPlan::class.java)
    }
}

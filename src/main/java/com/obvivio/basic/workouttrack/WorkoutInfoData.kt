/*
 * Gson-mapped wrapper holding one optional WorkoutInfo under the JSON key "info".
 */
package com.obvivio.basic.workouttrack

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class WorkoutInfoData(@field:SerializedName("info") private var info: WorkoutInfo? = null){
    fun getInfo()= info
}

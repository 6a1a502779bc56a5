/*
 * Gson body that carries a water goal as an integer under goal.
 */
package com.obvivio.basic.watertrack.model

import com.google.gson.annotations.SerializedName

class WaterGoal(@SerializedName("goal") private val goal: Int = 0)

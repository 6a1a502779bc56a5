/*
 * Lock-state config that holds only the food_search settings, null when absent.
 */
package com.obvivio.basic.dashboard.model

import com.google.gson.annotations.SerializedName

data class FreemiumLockStateConfigModel(
    @SerializedName("food_search") val foodSearchConfig: FoodSearchConfig? = null,
)

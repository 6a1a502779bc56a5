/*
 * Gson-mapped reply whose success flag stays false when the JSON omits it.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class FreemiumActivateResponse(
    @SerializedName("success") var success: Boolean = false
)

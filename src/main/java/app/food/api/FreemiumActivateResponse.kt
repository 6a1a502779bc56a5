package app.food.api

import com.google.gson.annotations.SerializedName as c

/**
 * The false default means a body without a success key counts as a failed activation.
 */
data class FreemiumActivateResponse(
    @c("success") var success: Boolean = false
)

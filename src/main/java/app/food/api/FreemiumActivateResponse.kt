package app.food.api

import ed.c

/**
 * The false default means a body without a success key counts as a failed activation.
 */
data class FreemiumActivateResponse(
    @c("success") var success: Boolean = false
)

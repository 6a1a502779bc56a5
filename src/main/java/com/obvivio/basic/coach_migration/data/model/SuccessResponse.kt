/*
 * Gson model whose single flag stays false unless the JSON sets success to true.
 */
package com.obvivio.basic.coach_migration.data.model

import com.google.gson.annotations.SerializedName

data class SuccessResponse(
    @SerializedName("success") val success: Boolean = false
)

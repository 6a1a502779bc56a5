/*
 * Gson model for a reason option: an integer id defaulting to -1 and a nullable label.
 */
package com.obvivio.basic.coach_migration.data.model

import com.google.gson.annotations.SerializedName

data class MigrationReasonData(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("label") val label: String? = null
)

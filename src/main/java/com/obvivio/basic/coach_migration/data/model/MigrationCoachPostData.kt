/*
 * Gson model with two integer expert ids, each defaulting to -1 when unset, and an optional reason
 * string, all under snake_case keys.
 */
package com.obvivio.basic.coach_migration.data.model

import com.google.gson.annotations.SerializedName

data class MigrationCoachPostData(
    @SerializedName("to_expert_id") val toExpertUsername: Int? = -1,
    @SerializedName("from_expert_id") val fromExpertUsername: Int? = -1,
    @SerializedName("migration_reason") val migrationReason: String? = null
)

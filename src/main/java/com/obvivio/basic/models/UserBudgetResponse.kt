/*
 * Gson response holding UserBudget entries, a sync token and day-only activity type IDs; both
 * lists default to empty.
 */
package com.obvivio.basic.models

import app.budget2.UserBudget
import com.google.gson.annotations.SerializedName

class UserBudgetResponse(

    @SerializedName("data")
    var data: List<UserBudget> = emptyList(),

    @SerializedName("sync_token")
    var syncToken: Int,

    @SerializedName("activity_types_only_for_day")
    val activityTypesOnlyForDay: List<Int> = emptyList()
)

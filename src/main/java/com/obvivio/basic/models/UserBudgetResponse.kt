package com.obvivio.basic.models

import app.budget2.UserBudget
import com.google.gson.annotations.SerializedName as c

/**
 * data and activityTypesOnlyForDay default to empty lists, while syncToken must always be given.
 */
class UserBudgetResponse(

    @c("data")
    var data: List<UserBudget> = emptyList(),

    @c("sync_token")
    var syncToken: Int,

    @c("activity_types_only_for_day")
    val activityTypesOnlyForDay: List<Int> = emptyList()
)

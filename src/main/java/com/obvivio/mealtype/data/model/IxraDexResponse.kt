/*
 * Gson model grouping a toolbar title, selected and unselected option groups, required meal types
 * read from the validations key, and a lock flag parsed separately from its nullable info.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

data class IxraDexResponse(
    @SerializedName("title")
    val toolbarTitle: String,
    @SerializedName("selected")
    val selected: MealHeadingAndOptions,
    @SerializedName("unselected")
    val unselected: MealHeadingAndOptions,
    @SerializedName("should_show_lock_state")
    val shouldShowLockState: Boolean,
    @SerializedName("lock_state_info")
    val lockStateInfo: LockStateInfo?,
    @SerializedName("validations")
    val requiredMealTypes: List<RequiredMealType>
)

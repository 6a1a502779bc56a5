package com.obvivio.mealtype.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so an option can be passed between screens; timeInMin is var, so an instance's time
 * can be changed in place.
 */
@Parcelize
data class MealTypeOption(
    @c("display_name")
    val mealTypeDisplayName: String,
    @c("meal_type")
    val mealTypeChar: String,
    @c("meal_type_int")
    val mealTypeInt: Int,
    @c("time")
    var timeInMin: Int,
    @c("subtext")
    val subtext: String? = null,
    @c("can_edit")
    val canEdit: Boolean? = null,
) : Parcelable

/*
 * Holds one meal type option, with fields mapped to JSON keys for Gson and made Parcelable through
 * @Parcelize so it can pass between Android components.
 */
package com.obvivio.mealtype.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only timeInMin is var, so the time can change after parsing while the other fields stay fixed.
 */
@Parcelize
data class MealTypeOption(
    @SerializedName("display_name")
    val mealTypeDisplayName: String,
    @SerializedName("meal_type")
    val mealTypeChar: String,
    @SerializedName("meal_type_int")
    val mealTypeInt: Int,
    @SerializedName("time")
    var timeInMin: Int,
    @SerializedName("subtext")
    val subtext: String? = null,
    @SerializedName("can_edit")
    val canEdit: Boolean? = null,
) : Parcelable

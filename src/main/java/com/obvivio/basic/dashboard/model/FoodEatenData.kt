/*
 * Describes one eaten food entry, parsed from JSON by Gson and Parcelable for passing between
 * Android components.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor; keys
 * absent from the JSON stay null, and the "measure_id" key fills measureWeightId.
 */
@Parcelize
data class FoodEatenData(
    @SerializedName("food_name") val foodName: String? = null,
    @SerializedName("quantity") val quantity: Double? = null,
    @SerializedName("measure_name") val measureName: String? = null,
    @SerializedName("calories") val calories: Double? = null,
    @SerializedName("food_image_url") val foodImageUrl: String? = null,
    @SerializedName("food_id") val foodId: Long? = null,
    @SerializedName("food_name_id") val foodNameId: Long? = null,
    @SerializedName("measure_id") val measureWeightId: Long? = null,
    @SerializedName("measure_weight") val measureWeight: Double? = null
) : Parcelable

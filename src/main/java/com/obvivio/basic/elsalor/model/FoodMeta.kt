/*
 * Identifying and display data for a food, read from JSON by Gson and passed between screens as a
 * Parcelable.
 */
package com.obvivio.basic.elsalor.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FoodMeta(
    @SerializedName("food_category") var foodCategory: String?,
    @SerializedName("food_id") var foodId: Long,
    @SerializedName("food_name") var foodName: String?,
    @SerializedName("image_url") val imageUrl: String?
) : Parcelable

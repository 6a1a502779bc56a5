package com.obvivio.basic.elsalor.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize

/**
 * Names and category may be null in the JSON, while the food id is always a Long.
 */
@Parcelize
data class FoodMeta(
    @c("food_category") var foodCategory: String?,
    @c("food_id") var foodId: Long,
    @c("food_name") var foodName: String?,
    @c("image_url") val imageUrl: String?
) : Parcelable

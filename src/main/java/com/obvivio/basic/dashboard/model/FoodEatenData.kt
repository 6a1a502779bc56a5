package com.obvivio.basic.dashboard.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so FoodEatenData() builds an empty instance. Callers must treat
 * each value, including quantity and calories, as possibly absent.
 */
@Parcelize
data class FoodEatenData(
    @c("food_name") val foodName: String? = null,
    @c("quantity") val quantity: Double? = null,
    @c("measure_name") val measureName: String? = null,
    @c("calories") val calories: Double? = null,
    @c("food_image_url") val foodImageUrl: String? = null,
    @c("food_id") val foodId: Long? = null,
    @c("food_name_id") val foodNameId: Long? = null,
    @c("measure_id") val measureWeightId: Long? = null,
    @c("measure_weight") val measureWeight: Double? = null
) : Parcelable

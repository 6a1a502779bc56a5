/*
 * Response body that pairs per-measure nutrient values with the food's metadata, mapped from JSON
 * by Gson.
 */
package com.obvivio.basic.elsalor.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FoodDetailsResponse(
    @SerializedName("measures") val foodMeasures: List<FoodMeasure>,
    @SerializedName("meta") val foodMeta: FoodMeta
) : Parcelable

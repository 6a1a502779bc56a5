/*
 * One serving option for a food with its nutrient amounts, weight and quantity; Gson fills these
 * mutable fields from snake_case JSON keys, and Parcelize lets the object travel inside Bundles.
 */
package com.obvivio.basic.elsalor.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FoodMeasure(
    @SerializedName("calories") var calories: Double,
    @SerializedName("carbohydrates") var carbohydrates: Double,
    @SerializedName("fat") var fat: Double,
    @SerializedName("fibre") var fibre: Double,
    @SerializedName("protein") var protein: Double,
    @SerializedName("measure_id") var measureId: Long,
    @SerializedName("measure_name") var measureName: String?,
    @SerializedName("measure_weight") var measureWeight: Double,
    @SerializedName("quantity") var quantity: Double
) : Parcelable

package com.obvivio.basic.elsalor.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize

/**
 * One serving option for a food; the nutrient values and weight are stored as given for this
 * measure.
 */
@Parcelize
data class FoodMeasure(
    @c("calories") var calories: Double,
    @c("carbohydrates") var carbohydrates: Double,
    @c("fat") var fat: Double,
    @c("fibre") var fibre: Double,
    @c("protein") var protein: Double,
    @c("measure_id") var measureId: Long,
    @c("measure_name") var measureName: String?,
    @c("measure_weight") var measureWeight: Double,
    @c("quantity") var quantity: Double
) : Parcelable

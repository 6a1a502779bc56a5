package com.obvivio.basic.elsalor.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the parsed response can travel in a Bundle or Intent; the annotation on each field
 * holds its JSON key.
 */
@Parcelize
data class FoodDetailsResponse(
    @c("measures") val foodMeasures: List<FoodMeasure>,
    @c("meta") val foodMeta: FoodMeta
) : Parcelable

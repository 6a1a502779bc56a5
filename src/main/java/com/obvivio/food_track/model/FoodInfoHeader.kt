/*
 * Parcelable icon URL and text pair that Gson fills from the JSON keys icon_url and text.
 */
package com.obvivio.food_track.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FoodInfoHeader(
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("text")
    val text: String
) : Parcelable

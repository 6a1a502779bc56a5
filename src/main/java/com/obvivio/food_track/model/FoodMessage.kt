/*
 * Parcelable record that Gson maps from display_name, metadata_name, tag_icon and tag_id, pairing
 * a display label with a metadata name and a tag.
 */
package com.obvivio.food_track.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FoodMessage(
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("metadata_name")
    val metadataName: String,
    @SerializedName("tag_icon")
    val tagIcon: String,
    @SerializedName("tag_id")
    val tagId: Int
) : Parcelable

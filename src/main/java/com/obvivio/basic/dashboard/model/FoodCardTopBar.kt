/*
 * Describes a food card's top bar, parsed from JSON by Gson and Parcelable for passing between
 * Android components.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * titleText is declared non-null, but Gson does not enforce Kotlin nullability, so a missing key
 * can still produce null.
 */
@Parcelize
data class FoodCardTopBar(
    @SerializedName("hook_id")
    val hookId: Int?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("target_deep_link")
    val targetDeepLink: String?,

    @SerializedName("title_text")
    val titleText: String,

    @SerializedName("left_icon_image_url")
    val leftIconImageUrl: String?,

    @SerializedName("right_icon_image_url")
    val rightIconImageUrl: String?
) : Parcelable

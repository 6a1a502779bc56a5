package com.obvivio.basic.dashboard.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize

@Parcelize
data class FoodCardTopBar(
    @c("hook_id")
    val hookId: Int?,

    @c("type")
    val type: String?,

    @c("target_deep_link")
    val targetDeepLink: String?,

    @c("title_text")
    val titleText: String,

    @c("left_icon_image_url")
    val leftIconImageUrl: String?,

    @c("right_icon_image_url")
    val rightIconImageUrl: String?
) : Parcelable

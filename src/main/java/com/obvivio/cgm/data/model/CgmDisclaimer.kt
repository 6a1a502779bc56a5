package com.obvivio.cgm.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize

/** One disclaimer line of the CGM cards: its text, its icon and where a tap on it leads. */
@Parcelize
data class CgmDisclaimer(
    @c("message")
    val message: String? = null,
    @c("image_url")
    val imageUrl: String? = null,
    @c("icon_url")
    val iconUrl: String? = null,
    @c("url")
    val url: String? = null,
    @c("deeplink")
    val deeplink: String? = null,
) : Parcelable

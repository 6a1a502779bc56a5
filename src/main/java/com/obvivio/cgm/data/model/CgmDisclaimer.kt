package com.obvivio.cgm.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One disclaimer line of the CGM cards: its text, its icon and where a tap on it leads. */
@Parcelize
data class CgmDisclaimer(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null,
) : Parcelable

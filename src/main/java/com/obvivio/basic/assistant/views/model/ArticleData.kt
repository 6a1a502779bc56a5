package com.obvivio.basic.assistant.views.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An article the assistant sends in a message (ArticleMessageViewHolder parses it from the
 * message's view parameters) and that ArticleActivity shows: its title, the HTML body (or the
 * description when there is none), an image and a YouTube video.
 */
@Parcelize
data class ArticleData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("alt_title") val altTitle: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("html") val html: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("video_url") val videoUrl: String? = null
) : Parcelable

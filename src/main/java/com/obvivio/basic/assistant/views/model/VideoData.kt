/*
 * Holds a video's URL, title and subtitle, mapped from JSON keys by @SerializedName and printed
 * together by toString.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

class VideoData(
        @SerializedName("video_url") val videoUrl: String,
        @SerializedName("title") val title: String,
        @SerializedName("subtitle") val subtitle: String) : BaseVHData {

    override fun toString(): String {
        return "VideoData(videoUrl='$videoUrl', title='$title', subtitle='$subtitle')"
    }
}

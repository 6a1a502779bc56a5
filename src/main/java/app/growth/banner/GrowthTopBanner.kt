/*
 * Maps a top banner's JSON payload onto nested data classes through Gson @SerializedName keys: a
 * list of media entries, each optionally holding a video, plus an optional compact banner with its
 * own call-to-action. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor and keys absent from the JSON keep their defaults.
 */
package app.growth.banner

import com.google.gson.annotations.SerializedName

data class GrowthTopBanner(
    @field:SerializedName("auto_scroll")
    val autoScroll: Boolean = true,
    @field:SerializedName("banner_type")
    val bannerType: String? = null,
    @field:SerializedName("default_state")
    val defaultState: String? = null,
    @field:SerializedName("media_data")
    val mediaData: List<MediaData?>? = null,
    @field:SerializedName("small_banner")
    val smallBanner: SmallBanner? = null,
    @field:SerializedName("dismissible")
    val dismissEnabled: Boolean? = false,
    @field:SerializedName("dismissible_for_days")
    val dismissibleForDays: Int? = null
) {
    /**
     * The JSON key type fills typeForEvent, so renaming the property keeps parsing intact but
     * editing the annotation string breaks it.
     */
    data class MediaData(
        @field:SerializedName("bg_color")
        val bgColor: String? = null,
        @field:SerializedName("deeplink")
        val deeplink: String? = null,
        @field:SerializedName("gif_url")
        val gifUrl: String? = null,
        @field:SerializedName("image_url")
        val imageUrl: String? = null,
        @field:SerializedName("video")
        val video: Video? = null,
        @field:SerializedName("type")
        val typeForEvent: String? = null,
        @field:SerializedName("journey_id")
        val journeyId: Int? = null
    ) {
        /**
         * Audio stays off unless audio_playable_by_default is present and true.
         */
        data class Video(
            @field:SerializedName("audio_playable_by_default")
            val audioPlayableByDefault: Boolean = false,
            @field:SerializedName("thumb_url")
            val thumbUrl: String? = null,
            @field:SerializedName("url")
            val url: String? = null
        )
    }

    data class SmallBanner(
        @field:SerializedName("text")
        val text: String? = null,
        @field:SerializedName("left_icon_url")
        val leftIconUrl: String? = null,
        @field:SerializedName("right_icon_url")
        val rightIconUrl: String? = null,
        @field:SerializedName("cta")
        val cta: Cta? = null
    ) {
        data class Cta(
            @field:SerializedName("text")
            val text: String? = null,
            @field:SerializedName("text_color")
            val textColor: String? = null
        )
    }
}

package app.growth.banner

/**
 * Each field's wire key is given by its ed.c annotation, so a Kotlin property can be renamed
 * without touching the payload, as dismissEnabled reads "dismissible". Every field has a default,
 * so absent keys fall back: autoScroll to true, dismissEnabled to false.
 */
data class GrowthTopBanner(
    @field:ed.c("auto_scroll")
    val autoScroll: Boolean = true,
    @field:ed.c("banner_type")
    val bannerType: String? = null,
    @field:ed.c("default_state")
    val defaultState: String? = null,
    @field:ed.c("media_data")
    val mediaData: List<MediaData?>? = null,
    @field:ed.c("small_banner")
    val smallBanner: SmallBanner? = null,
    @field:ed.c("dismissible")
    val dismissEnabled: Boolean? = false,
    @field:ed.c("dismissible_for_days")
    val dismissibleForDays: Int? = null
) {
    /**
     * The whole mediaData list and each entry in it may be null, so readers must skip null
     * entries.
     */
    data class MediaData(
        @field:ed.c("bg_color")
        val bgColor: String? = null,
        @field:ed.c("deeplink")
        val deeplink: String? = null,
        @field:ed.c("gif_url")
        val gifUrl: String? = null,
        @field:ed.c("image_url")
        val imageUrl: String? = null,
        @field:ed.c("video")
        val video: Video? = null,
        @field:ed.c("type")
        val typeForEvent: String? = null,
        @field:ed.c("journey_id")
        val journeyId: Int? = null
    ) {
        /**
         * Audio stays off unless the payload sets it.
         */
        data class Video(
            @field:ed.c("audio_playable_by_default")
            val audioPlayableByDefault: Boolean = false,
            @field:ed.c("thumb_url")
            val thumbUrl: String? = null,
            @field:ed.c("url")
            val url: String? = null
        )
    }

    data class SmallBanner(
        @field:ed.c("text")
        val text: String? = null,
        @field:ed.c("left_icon_url")
        val leftIconUrl: String? = null,
        @field:ed.c("right_icon_url")
        val rightIconUrl: String? = null,
        @field:ed.c("cta")
        val cta: Cta? = null
    ) {
        data class Cta(
            @field:ed.c("text")
            val text: String? = null,
            @field:ed.c("text_color")
            val textColor: String? = null
        )
    }
}

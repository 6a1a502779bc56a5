/*
 * Describes the JSON layout of a showcase screen for Gson to read, with no logic of its own. The
 * top-level item holds five optional sections, and the horizontal pager carries a list of pages.
 * Pages and the sticky bottom bar refer to shared nested types: EventInfo is reused by the close
 * button and by every CtaInfo, and ButtonInfo serves both sticky buttons. Every property is
 * nullable or defaults to false, so readers must handle absent data.
 */
package app.config3

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin on the JVM adds a no-argument constructor,
 * which Gson uses. A key missing from the JSON then keeps its default; for example, an object
 * without "close_button_info" yields closeButtonInfo = null.
 */
data class ShowcaseConfigItem(
    @field:SerializedName("progress_bar_info")
    val progressBarInfo: ProgressBarInfo? = null,

    @field:SerializedName("close_button_info")
    val closeButtonInfo: CloseButtonInfo? = null,

    @field:SerializedName("title_subtitle_info")
    val titleSubtitleInfo: TitleSubtitleInfo? = null,

    @field:SerializedName("horizontal_pager_info")
    val horizontalPagerInfo: HorizontalPagerInfo? = null,

    @field:SerializedName("sticky_bottom_button_info")
    val stickyBottomButtonInfo: StickyBottomButtonInfo? = null
) {
    data class ProgressBarInfo(
        @field:SerializedName("enabled")
        val enabled: Boolean = false,

        @field:SerializedName("bg_color")
        val bgColor: String? = null,

        @field:SerializedName("track_color")
        val trackColor: String? = null,

        @field:SerializedName("title_enabled")
        val titleEnabled: Boolean = false,

        @field:SerializedName("title_color")
        val titleColor: String? = null
    )

    data class CloseButtonInfo(
        @field:SerializedName("enabled")
        val enabled: Boolean = false,

        @field:SerializedName("event_info")
        val eventInfo: EventInfo? = null
    )

    data class TitleSubtitleInfo(
        @field:SerializedName("enabled")
        val enabled: Boolean = false,

        @field:SerializedName("title_color")
        val titleColor: String? = null,

        @field:SerializedName("subtitle_color")
        val subtitleColor: String? = null
    )

    /**
     * pages is null when the key is absent and may also arrive as an empty list, so callers must
     * treat both as having no pages.
     */
    data class HorizontalPagerInfo(
        @field:SerializedName("aspect_ratio")
        val aspectRatio: String? = null,

        @field:SerializedName("pages")
        val pages: List<Page>? = null
    )

    /**
     * Both sticky buttons map to ButtonInfo, so each has its own enabled flag alongside this
     * bar-level one.
     */
    data class StickyBottomButtonInfo(
        @field:SerializedName("enabled")
        val enabled: Boolean = false,

        @field:SerializedName("exit_on_final_cta")
        val exitOnFinalCta: Boolean = false,

        @field:SerializedName("final_cta_action")
        val finalCtaAction: String? = null,

        @field:SerializedName("back_button_info")
        val backButtonInfo: ButtonInfo? = null,

        @field:SerializedName("next_button_info")
        val nextButtonInfo: ButtonInfo? = null
    )

    data class Page(
        @field:SerializedName("image_url")
        val imageUrl: String? = null,

        @field:SerializedName("progress_title")
        val progressTitle: String? = null,

        @field:SerializedName("title")
        val title: String? = null,

        @field:SerializedName("subtitle")
        val subtitle: String? = null,

        @field:SerializedName("back_cta_info")
        val backCtaInfo: CtaInfo? = null,

        @field:SerializedName("next_cta_info")
        val nextCtaInfo: CtaInfo? = null
    )

    /**
     * The JSON keys are "bg_color" and "text_color", without the cta prefix of the property names;
     * the annotation decides the key.
     */
    data class ButtonInfo(
        @field:SerializedName("enabled")
        val enabled: Boolean = false,

        @field:SerializedName("bg_color")
        val ctaBgColor: String? = null,

        @field:SerializedName("text_color")
        val ctaTextColor: String? = null
    )

    data class CtaInfo(
        @field:SerializedName("icon_url")
        val ctaIconUrl: String? = null,

        @field:SerializedName("text")
        val ctaText: String? = null,

        @field:SerializedName("event_info")
        val eventInfo: EventInfo? = null
    )

    /**
     * The three string fields are independent, so an event given only by name leaves eventParam
     * and eventValue null.
     */
    data class EventInfo(
        @field:SerializedName("event")
        val event: String? = null,

        @field:SerializedName("event_param")
        val eventParam: String? = null,

        @field:SerializedName("event_value")
        val eventValue: String? = null,

        @field:SerializedName("hme_event")
        val hmeEvent: HmeEvent? = null
    )
}

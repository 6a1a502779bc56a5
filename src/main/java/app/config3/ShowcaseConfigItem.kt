package app.config3

/**
 * Each property is matched to a JSON key by the ed.c name on its backing field, so renaming a
 * Kotlin property does not change the key, but changing the string does. Every value has a
 * default, so a key left out of the payload yields null or false instead of failing.
 */
data class ShowcaseConfigItem(
    @field:ed.c("progress_bar_info")
    val progressBarInfo: ProgressBarInfo? = null,

    @field:ed.c("close_button_info")
    val closeButtonInfo: CloseButtonInfo? = null,

    @field:ed.c("title_subtitle_info")
    val titleSubtitleInfo: TitleSubtitleInfo? = null,

    @field:ed.c("horizontal_pager_info")
    val horizontalPagerInfo: HorizontalPagerInfo? = null,

    @field:ed.c("sticky_bottom_button_info")
    val stickyBottomButtonInfo: StickyBottomButtonInfo? = null
) {
    /**
     * Every enabled flag here and in the nested types defaults to false, so a section whose
     * enabled key is missing stays switched off.
     */
    data class ProgressBarInfo(
        @field:ed.c("enabled")
        val enabled: Boolean = false,

        @field:ed.c("bg_color")
        val bgColor: String? = null,

        @field:ed.c("track_color")
        val trackColor: String? = null,

        @field:ed.c("title_enabled")
        val titleEnabled: Boolean = false,

        @field:ed.c("title_color")
        val titleColor: String? = null
    )

    data class CloseButtonInfo(
        @field:ed.c("enabled")
        val enabled: Boolean = false,

        @field:ed.c("event_info")
        val eventInfo: EventInfo? = null
    )

    data class TitleSubtitleInfo(
        @field:ed.c("enabled")
        val enabled: Boolean = false,

        @field:ed.c("title_color")
        val titleColor: String? = null,

        @field:ed.c("subtitle_color")
        val subtitleColor: String? = null
    )

    data class HorizontalPagerInfo(
        @field:ed.c("aspect_ratio")
        val aspectRatio: String? = null,

        @field:ed.c("pages")
        val pages: List<Page>? = null
    )

    /**
     * Back and next buttons take their colours from ButtonInfo, while each Page supplies its own
     * CTA text, icon and event through CtaInfo.
     */
    data class StickyBottomButtonInfo(
        @field:ed.c("enabled")
        val enabled: Boolean = false,

        @field:ed.c("exit_on_final_cta")
        val exitOnFinalCta: Boolean = false,

        @field:ed.c("final_cta_action")
        val finalCtaAction: String? = null,

        @field:ed.c("back_button_info")
        val backButtonInfo: ButtonInfo? = null,

        @field:ed.c("next_button_info")
        val nextButtonInfo: ButtonInfo? = null
    )

    data class Page(
        @field:ed.c("image_url")
        val imageUrl: String? = null,

        @field:ed.c("progress_title")
        val progressTitle: String? = null,

        @field:ed.c("title")
        val title: String? = null,

        @field:ed.c("subtitle")
        val subtitle: String? = null,

        @field:ed.c("back_cta_info")
        val backCtaInfo: CtaInfo? = null,

        @field:ed.c("next_cta_info")
        val nextCtaInfo: CtaInfo? = null
    )

    /**
     * The JSON keys bg_color and text_color are bound to properties named ctaBgColor and
     * ctaTextColor, so the key and the property name differ.
     */
    data class ButtonInfo(
        @field:ed.c("enabled")
        val enabled: Boolean = false,

        @field:ed.c("bg_color")
        val ctaBgColor: String? = null,

        @field:ed.c("text_color")
        val ctaTextColor: String? = null
    )

    data class CtaInfo(
        @field:ed.c("icon_url")
        val ctaIconUrl: String? = null,

        @field:ed.c("text")
        val ctaText: String? = null,

        @field:ed.c("event_info")
        val eventInfo: EventInfo? = null
    )

    /**
     * All four fields are optional, so a consumer must handle an event given with no param, value
     * or HmeEvent.
     */
    data class EventInfo(
        @field:ed.c("event")
        val event: String? = null,

        @field:ed.c("event_param")
        val eventParam: String? = null,

        @field:ed.c("event_value")
        val eventValue: String? = null,

        @field:ed.c("hme_event")
        val hmeEvent: HmeEvent? = null
    )
}

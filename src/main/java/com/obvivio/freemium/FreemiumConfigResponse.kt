/*
 * Describes the JSON shape of the freemium config, which Gson maps into nested data classes. The
 * top-level response holds one optional FeatureConfig per feature key. Each FeatureConfig carries
 * a lock flag, texts and two optional blocks: one styling the locked state, with its
 * call-to-action button, and one for a tag button. Every field except the lock flag is nullable,
 * so an absent JSON key reads as null.
 */
package com.obvivio.freemium

import com.google.gson.annotations.SerializedName

/**
 * Data class to parse the freemium API response using Gson annotations
 */
data class FreemiumConfigResponse(
    @SerializedName("food_tracking")
    val elsaLorConfig: FeatureConfig?,
    @SerializedName("pfcf")
    val pfcfConfig: FeatureConfig?,
    @SerializedName("snap")
    val snapConfig: FeatureConfig?,
    @SerializedName("active_choices")
    val dalvaTroConfig: FeatureConfig?,
    @SerializedName("ria")
    val riaConfig: FeatureConfig?,
    @SerializedName("timeline_insight")
    val timelineInsightConfig: FeatureConfig?
) {
    /**
     * Settings for one feature, with locked read from "is_locked". The locked-state block and the
     * tag-button block are independent, so either may be present without the other.
     */
    data class FeatureConfig(
        @SerializedName("header_text")
        val headerText: String?,
        @SerializedName("is_locked")
        val locked: Boolean,
        @SerializedName("type")
        val type: String?,
        @SerializedName("locked_state_info")
        val lockedStateInfo: LockedStateInfo?,
        @SerializedName("tag_button_info")
        val tagButtonInfo: TagButtonInfo?,
        @SerializedName("title")
        val title: String?
    ) {
        /**
         * Text, icons and colour lists for the locked state, plus the nested call-to-action
         * button.
         */
        data class LockedStateInfo(
            @SerializedName("bg_color")
            val bgColors: List<String>?,
            @SerializedName("text_color")
            val textColors: List<String>?,
            @SerializedName("text")
            val extraText: String?,
            @SerializedName("cta_button_config")
            val ctaButtonConfig: CtaButtonConfig?,
            @SerializedName("locked_icon_url")
            val lockedIconUrl: String?,
            @SerializedName("left_icon_url")
            val extraLeftIconUrl: String?
        )

        /**
         * Button shown inside the locked state; colours arrive as lists of strings.
         */
        data class CtaButtonConfig(
            @SerializedName("bg_color")
            val bgColors: List<String>?,
            @SerializedName("deep_link")
            val deeplink: String?,
            @SerializedName("left_icon_url")
            val leftIconUrl: String?,
            @SerializedName("text")
            val text: String?,
            @SerializedName("text_color")
            val textColors: List<String>?
        )

        /**
         * Tag button settings; bgColor is also a list of strings despite its singular name.
         */
        data class TagButtonInfo(
            @SerializedName("deep_link")
            val deeplink: String?,
            @SerializedName("bg_color")
            val bgColor: List<String>?,
            @SerializedName("left_icon_url")
            val leftIconUrl: String?,
            @SerializedName("right_icon_url")
            val rightIconUrl: String?,
            @SerializedName("text")
            val text: String?,
            @SerializedName("text_color")
            val textColors: List<String>?,
            @SerializedName("sub_text")
            val subtext: String?
        )
    }
}

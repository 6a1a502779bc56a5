/*
 * Describes a guide mode read from JSON with Gson, where each property is filled from the key in
 * its SerializedName annotation, so Kotlin names can differ from the wire keys. A guide holds a
 * list of sections, each with one call-to-action, plus follow-up entries that reuse
 * GuideSelectionData's type.
 */
package com.ixtevo.ai_diet_plan.data.model

import com.google.gson.annotations.SerializedName

data class GuideContentData(
    @SerializedName("mode_id")
    val id: String,
    @SerializedName("mode_name")
    val name: String,
    @SerializedName("mode_icon_url")
    val iconUrl: String,
    @SerializedName("template_section_subtitle")
    val subtitle: String,
    @SerializedName("template_sections")
    val sections: List<Section>,
    @SerializedName("supporting_info")
    val followUpInfo: List<GuideSelectionData.CurrentFollowUpInfo>
) {
    data class Section(
        @SerializedName("content")
        val content: String,
        @SerializedName("cta")
        val cta: Cta,
        @SerializedName("id")
        val id: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("title")
        val title: String,
    ) {
        /**
         * Pairs a title with a deep link string; each section holds exactly one.
         */
        data class Cta(
            @SerializedName("deep_link")
            val deepLink: String,
            @SerializedName("title")
            val title: String,
        )
    }
}

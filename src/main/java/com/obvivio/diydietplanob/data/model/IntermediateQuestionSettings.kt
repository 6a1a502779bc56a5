package com.obvivio.diydietplanob.data.model

import com.google.gson.annotations.SerializedName

/**
 * The settings of a static screen between questions: its title (may hold "{username}"), subtitle,
 * the continue button's text and the description under it, and the header image.
 */
class IntermediateQuestionSettings {
    @SerializedName("title")
    var title: String = ""

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("cta_text")
    var ctaText: String? = null

    @SerializedName("question_short_text")
    var ctaDescription: String? = null

    @SerializedName("header_image_url")
    var imageUrl: String? = null
}

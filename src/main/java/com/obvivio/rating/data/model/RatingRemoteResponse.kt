package com.obvivio.rating.data.model

import com.google.gson.annotations.SerializedName
import feedback.model.Option

/**
 * One step of the rating flow, as the server sends it and as the app sends it back with the
 * user's answer filled in: the question (or the feature-feedback header), its options, and what
 * the user selected or typed.
 */
data class RatingRemoteResponse(
    @SerializedName("header")
    val header: Header? = null,
    @SerializedName("question")
    val question: Question? = null,
    @SerializedName("options")
    val options: List<Option>? = null,
    @SerializedName("selected_options")
    val selectionOptions: List<Option>? = null,
    @SerializedName("feedback")
    val feedback: String? = null,
    @SerializedName("typed_feedback")
    val typedFeedback: String? = null,
    @SerializedName("extra_info")
    val extraInfo: ExtraInfo? = null,
) {
    /** The feature-feedback card's text; [type] is the question style key ("radio", "checkbox"). */
    data class Header(
        @SerializedName("title")
        val title: String,
        @SerializedName("subtitle")
        val subtitle: String,
        @SerializedName("type")
        val type: String?,
    )

    /** A rating-flow question; [type] is "rating" or "checkbox". */
    data class Question(
        @SerializedName("title")
        val title: String,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("type")
        val type: String?,
    )

    data class ExtraInfo(
        @SerializedName("dalva_tro")
        val dalvaTro: Int? = null,
        @SerializedName("feedback_prompt")
        val feedbackPrompt: String? = null,
    )
}

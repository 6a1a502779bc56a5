package com.obvivio.diydietplanob.data.model

import com.google.gson.annotations.SerializedName

/**
 * The settings of a free-text question: its title, image, subtitle, hint and the input's
 * placeholder (the same keys the question settings carry).
 */
class TextInputQuestionInfo {
    @SerializedName("question_text")
    var title: String? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("question_subtext")
    var subtitle: String? = null

    @SerializedName("question_short_text")
    var hint: String? = null

    @SerializedName("input_label")
    var placeholder: String? = null
}

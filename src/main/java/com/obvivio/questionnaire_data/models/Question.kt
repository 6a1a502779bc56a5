package com.obvivio.questionnaire_data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One question of a questionnaire (feedback, NPS, workout and journey surveys). The screens keep
 * the user's answer on it (answerText, answerNumber, selectedOptionIds) while paging, so those
 * fields are local and not read from the server.
 */
@Parcelize
data class Question(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("hint")
    var hint: String? = null,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("display_type")
    var displayType: Int = 0,
    @SerializedName("selection_type")
    var selectionType: Int = 0,
    @SerializedName("is_required")
    var isRequired: Boolean = false,
    @SerializedName("options")
    var options: MutableList<Option> = mutableListOf(),
    @SerializedName("extra_info")
    var extraInfo: QuestionExtraInfo = QuestionExtraInfo(),
    var answerText: String? = null,
    var answerNumber: Int = 0,
    var selectedOptionIds: List<Int>? = null,
    @SerializedName("image_url")
    var imageUrl: String? = null
) : Parcelable {

    val questionId: Int
        get() = id

    val content: String?
        get() = text

    val questionText: String?
        get() = text

    val questionHint: String?
        get() = hint

    /** The display type under the names the questionnaire screens use for it. */
    val questionStyle: Int
        get() = displayType

    val style: Int
        get() = displayType

    /** A selection type of 1 is single choice (QuestionAdapter); 2 lets several be chosen. */
    val isMultiSelect: Boolean
        get() = selectionType == 2

    /** The typed answer, under the name the descriptive screens use. */
    var answer: String?
        get() = answerText
        set(value) {
            answerText = value
        }

    /** The chosen option's id, under the name the saved-answer merge uses. */
    var selectedOptionId: Int
        get() = answerNumber
        set(value) {
            answerNumber = value
        }
}

package questions

import com.google.gson.annotations.SerializedName

/** How a grouped question is set up: up to three option lists and a text field with its hint. */
data class QuestionSettings(
    @SerializedName("first_options")
    val firstOptions: OptionList? = null,
    @SerializedName("second_options")
    val secondOptions: OptionList? = null,
    @SerializedName("third_options")
    val thirdOptions: OptionList? = null,
    @SerializedName("hint")
    val hint: Hint? = null,
) {

    /** A titled list of options. */
    data class OptionList(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("options")
        val options: List<SpinnerOption>? = null,
    )

    /** The text field's label and the text already in it. */
    data class Hint(
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("input_text")
        val inputText: String? = null,
    )
}

/** One option of a list; [selected] marks the one chosen before. */
data class SpinnerOption(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("selected")
    val selected: Boolean? = null,
)

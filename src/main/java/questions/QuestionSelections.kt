package questions

import com.google.gson.annotations.SerializedName

/**
 * The answers of a grouped question (the beverage screen): the typed text and the option chosen
 * in each of its three lists.
 */
data class QuestionSelections(
    @SerializedName("input")
    val input: TextAnswer? = null,
    @SerializedName("options")
    val options: SelectedOptions? = null,
    @SerializedName("options2")
    val options2: SelectedOptions? = null,
    @SerializedName("options3")
    val options3: SelectedOptions? = null,
)

/** A typed answer. */
data class TextAnswer(
    @SerializedName("input")
    val input: String? = null,
)

/** The options chosen in one list; empty when nothing was chosen. */
data class SelectedOptions(
    @SerializedName("options")
    val options: List<SelectedOption2> = emptyList(),
)

/** One chosen option: what it showed and the value sent for it. */
data class SelectedOption2(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("value")
    val value: String? = null,
)

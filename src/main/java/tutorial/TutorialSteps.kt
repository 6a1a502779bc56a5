/*
 * Maps one tutorial screen: title, subtext, help text, image, notes, next and previous button
 * configs, and a list of questions.
 */
package tutorial

import tutorial.ButtonConfigData as ButtonConfig2
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor that Gson can use. A
 * missing show_help_screen key then leaves showHelpScreen true, and other missing keys leave null.
 */
data class TutorialSteps(
    @SerializedName("help_text")
    val helpText: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("next_button_config")
    val nextButtonConfig: ButtonConfig2? = null,
    @SerializedName("prev_button_config")
    val prevButtonConfig: ButtonConfig2? = null,
    @SerializedName("show_help_screen")
    val showHelpScreen: Boolean = true,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("notes")
    val notes: List<String>? = null,
    @SerializedName("questions_info")
    val questionsInfo: List<QuestionsInfo>? = null
)

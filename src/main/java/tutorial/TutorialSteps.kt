package tutorial

import tutorial.ButtonConfigData as ButtonConfig2
import com.google.gson.annotations.SerializedName as c

/**
 * Only showHelpScreen is non-null; when its key is missing, the default true applies, so the help
 * screen shows unless explicitly disabled.
 */
data class TutorialSteps(
    @c("help_text")
    val helpText: String? = null,
    @c("image_url")
    val imageUrl: String? = null,
    @c("next_button_config")
    val nextButtonConfig: ButtonConfig2? = null,
    @c("prev_button_config")
    val prevButtonConfig: ButtonConfig2? = null,
    @c("show_help_screen")
    val showHelpScreen: Boolean = true,
    @c("sub_text")
    val subText: String? = null,
    @c("title")
    val title: String? = null,
    @c("notes")
    val notes: List<String>? = null,
    @c("questions_info")
    val questionsInfo: List<QuestionsInfo>? = null
)

package tutorial

import tutorial.ButtonConfigData as ButtonConfig2
import com.google.gson.annotations.SerializedName as c

/**
 * All fields are nullable with null defaults, so an empty payload yields an all-null instance.
 */
data class StartTutorialData(
    @c("button_config")
    val buttonConfig: ButtonConfig2? = null,
    @c("notes")
    val notes: List<String>? = null,
    @c("steps")
    val steps: List<StepsData>? = null,
    @c("sub_text")
    val subText: String? = null,
    @c("title")
    val title: String? = null
)

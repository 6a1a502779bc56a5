package tutorial

import tutorial.ButtonConfigData as ButtonConfig2
import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to null, so a payload missing any key still constructs; callers must
 * null-check each.
 */
data class RequestHelpConfigData(
    @c("button_config")
    val buttonConfig: ButtonConfig2? = null,
    @c("descriptions")
    val descriptions: List<String>? = null,
    @c("dismiss_button_config")
    val dismissButtonConfig: ButtonConfig2? = null,
    @c("image_url")
    val imageUrl: String? = null,
    @c("title")
    val title: String? = null
)

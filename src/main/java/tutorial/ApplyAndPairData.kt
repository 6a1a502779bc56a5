package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to null; callers must handle a missing button, image or text.
 */
data class ApplyAndPairData(
    @c("button_config") val buttonConfig: ButtonConfigData? = null,
    @c("dismiss_screen_button_config") val dismissScreenButtonConfig: ButtonConfigData? = null,
    @c("img_url") val imgUrl: String? = null,
    @c("sub_text") val subText: String? = null,
    @c("title") val title: String? = null
)

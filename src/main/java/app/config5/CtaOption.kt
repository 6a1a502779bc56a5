package app.config5

import com.google.gson.annotations.SerializedName as c

/**
 * When the payload omits is_intercom, the field is true rather than null; all other fields default
 * to null.
 */
class CtaOption(
    @c("title")
    val title: String? = null,
    @c("sub_title")
    val subtitle: String? = null,
    @c("image_url")
    val imgUrl: String? = null,
    @c("deep_link")
    val deepLink: String? = null,
    @c("desc_color")
    val descColor: String? = null,
    @c("title_color")
    val titleColor: String? = null,
    @c("time_of_day_enabled")
    val timeEnable: Int? = null,
    @c("time_of_day_disabled")
    val timeDisable: Int? = null,
    @c("is_intercom")
    val isIntercom: Boolean? = true,
    @c("response_text")
    val responseText: String? = null,
    @c("type")
    val type: String? = null
)

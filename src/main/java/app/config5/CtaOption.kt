/*
 * Gson-mapped single CTA entry holding texts, colors, image, deep link, time-of-day enable and
 * disable values and a type string; SheetDetail holds a list of these.
 */
package app.config5

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null except isIntercom, which defaults to true when it is not
 * passed.
 */
class CtaOption(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_title")
    val subtitle: String? = null,
    @SerializedName("image_url")
    val imgUrl: String? = null,
    @SerializedName("deep_link")
    val deepLink: String? = null,
    @SerializedName("desc_color")
    val descColor: String? = null,
    @SerializedName("title_color")
    val titleColor: String? = null,
    @SerializedName("time_of_day_enabled")
    val timeEnable: Int? = null,
    @SerializedName("time_of_day_disabled")
    val timeDisable: Int? = null,
    @SerializedName("is_intercom")
    val isIntercom: Boolean? = true,
    @SerializedName("response_text")
    val responseText: String? = null,
    @SerializedName("type")
    val type: String? = null
)

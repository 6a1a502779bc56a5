/*
 * Gson model for one bottom-sheet option: text, colors, image, deep link, response text, type and
 * time-of-day enable and disable values. isIntercom starts as true when no value is given.
 */
package com.obvivio.basic.intercom.bottom_sheet.data.model

import com.google.gson.annotations.SerializedName

class Content(
    @SerializedName("title") var title: String? = null,
    @SerializedName("sub_title") var subtitle: String? = null,
    @SerializedName("image_url") var imgUrl: String? = null,
    @SerializedName("deep_link") var deepLink: String? = null,
    @SerializedName("desc_color") var descColor: String? = null,
    @SerializedName("title_color") var titleColor: String? = null,
    @SerializedName("time_of_day_enabled") var timeEnable: Int? = null,
    @SerializedName("time_of_day_disabled") var timeDisable: Int? = null,
    @SerializedName("is_intercom") var isIntercom: Boolean? = true,
    @SerializedName("response_text") var responseText: String? = null,
    @SerializedName("type") var type: String? = null
)

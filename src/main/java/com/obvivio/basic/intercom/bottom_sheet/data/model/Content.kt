package com.obvivio.basic.intercom.bottom_sheet.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * isIntercom defaults to true; every other field defaults to null, so callers must handle missing
 * values.
 */
class Content(
    @c("title") var title: String? = null,
    @c("sub_title") var subtitle: String? = null,
    @c("image_url") var imgUrl: String? = null,
    @c("deep_link") var deepLink: String? = null,
    @c("desc_color") var descColor: String? = null,
    @c("title_color") var titleColor: String? = null,
    @c("time_of_day_enabled") var timeEnable: Int? = null,
    @c("time_of_day_disabled") var timeDisable: Int? = null,
    @c("is_intercom") var isIntercom: Boolean? = true,
    @c("response_text") var responseText: String? = null,
    @c("type") var type: String? = null
)

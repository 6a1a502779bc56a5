package com.obvivio.basic.intercom.bottom_sheet.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is optional and defaults to null.
 */
class CardDetailsData(
    @c("title") var title: String? = null,
    @c("desc") var subtitle: String? = null,
    @c("icon_url") var imgUrl: String? = null,
    @c("bg_color") var bgColor: String? = null
)

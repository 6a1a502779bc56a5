/*
 * Gson model for a card's title, description, icon URL and background color.
 */
package com.obvivio.basic.intercom.bottom_sheet.data.model

import com.google.gson.annotations.SerializedName

class CardDetailsData(
    @SerializedName("title") var title: String? = null,
    @SerializedName("desc") var subtitle: String? = null,
    @SerializedName("icon_url") var imgUrl: String? = null,
    @SerializedName("bg_color") var bgColor: String? = null
)

/*
 * Describes one customizable card view as Gson reads it from JSON. It holds a view type, an event
 * tag, background colors and their type, an image URL, call-to-action values and three text
 * blocks. Each text block is a CustomizedMessage with its own color string, and there are also
 * button text and colors. It has no logic; callers read and write the fields directly.
 */
package com.obvivio.basic.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class CustomizedViewData {
    @SerializedName("view_type")
    var viewType = -1

    @SerializedName("event_tag")
    var eventTag: String? = ""

    @SerializedName("card_cta")
    var cardCta: String? = null

    @SerializedName("bg")
    var bgColor: List<String>? = listOf<String>()

    @SerializedName("bg_type")
    var bgColorType: String? = "solid"

    @SerializedName("image_url")
    var productImageUrl: String? = null

    @SerializedName("button_cta")
    var buttonCta: String? = null

    @SerializedName("primary_text")
    var primaryText: CustomizedMessage? = null

    @SerializedName("secondary_text")
    var secondaryText: CustomizedMessage? = null

    @SerializedName("tertiary_text")
    var tertiaryText: CustomizedMessage? = null

    @SerializedName("button_text")
    var buttonText: String? = null

    @SerializedName("primary_text_color")
    var primaryTextColor: String? = null

    @SerializedName("secondary_text_color")
    var secondaryTextColor: String? = null

    @SerializedName("tertiary_text_color")
    var tertiaryTextColor: String? = null

    @SerializedName("button_bg_color")
    var buttonBgColor: String? = null

    @SerializedName("button_text_color")
    var buttonTextColor: String? = null
}

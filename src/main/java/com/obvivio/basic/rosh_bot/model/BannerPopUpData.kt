package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties as ButtonConfig2
import com.google.firebase.database.PropertyName as JsonName

@ButtonConfig2
@Keep
@StabilityInferred(parameters = 0)
class BannerPopUpData {

    /**
     * All fields are nullable and default to null when the JSON omits them; callers must handle
     * missing text.
     */
    @get:JsonName("title_text")
    @set:JsonName("title_text")
    var titleText: String? = null

    @get:JsonName("intro_text")
    @set:JsonName("intro_text")
    var introText: String? = null

    @get:JsonName("background_image")
    @set:JsonName("background_image")
    var backgroundImageUrl: String? = null

    @get:JsonName("text_color")
    @set:JsonName("text_color")
    var textColor: String? = null

    /**
     * Holds the call-to-action label from "cta_text"; the property name differs from the JSON key.
     */
    @get:JsonName("cta_text")
    @set:JsonName("cta_text")
    var catText: String? = null

    @get:JsonName("button_text_color")
    @set:JsonName("button_text_color")
    var catTextColor: String? = null

    /**
     * Node and version point the popup into a bot flow; both may be absent.
     */
    @get:JsonName("zaldadex_node")
    @set:JsonName("zaldadex_node")
    var node: String? = null

    @get:JsonName("zaldadex_version")
    @set:JsonName("zaldadex_version")
    var version: String? = null
}

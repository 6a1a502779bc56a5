/*
 * Describes a banner pop-up loaded from Firebase Realtime Database: its title and intro text, a
 * background image URL, text colours and call-to-action text. Each property maps to a snake_case
 * key, unknown keys are dropped, and a field stays null when its key is absent. The zaldadex_node
 * and zaldadex_version keys fill node and version.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@Keep
@StabilityInferred(parameters = 0)
class BannerPopUpData {

    @get:PropertyName("title_text")
    @set:PropertyName("title_text")
    var titleText: String? = null

    @get:PropertyName("intro_text")
    @set:PropertyName("intro_text")
    var introText: String? = null

    @get:PropertyName("background_image")
    @set:PropertyName("background_image")
    var backgroundImageUrl: String? = null

    @get:PropertyName("text_color")
    @set:PropertyName("text_color")
    var textColor: String? = null

    @get:PropertyName("cta_text")
    @set:PropertyName("cta_text")
    var catText: String? = null

    @get:PropertyName("button_text_color")
    @set:PropertyName("button_text_color")
    var catTextColor: String? = null

    @get:PropertyName("zaldadex_node")
    @set:PropertyName("zaldadex_node")
    var node: String? = null

    @get:PropertyName("zaldadex_version")
    @set:PropertyName("zaldadex_version")
    var version: String? = null
}

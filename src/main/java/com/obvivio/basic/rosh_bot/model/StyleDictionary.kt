/*
 * Carries chat-screen color settings read from Firebase Realtime Database, where @PropertyName
 * maps each snake_case key onto a camelCase property. Every value is a nullable string, so a
 * missing key leaves null and the caller must supply a fallback; no color format is checked here.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
class StyleDictionary {
    /**
     * Both the getter and the setter carry the key, so reads and writes use the same database name
     * instead of exposing two differently named properties.
     */
    @get:PropertyName("bg_color")
    @set:PropertyName("bg_color")
    var bgColor: String? = null

    @get:PropertyName("bot_msg_color")
    @set:PropertyName("bot_msg_color")
    var botMsgColor: String? = null

    @get:PropertyName("bot_msg_text_color")
    @set:PropertyName("bot_msg_text_color")
    var botMsgTextColor: String? = null

    @get:PropertyName("reply_msg_color")
    @set:PropertyName("reply_msg_color")
    var replyMsgColor: String? = null

    @get:PropertyName("reply_msg_text_color")
    @set:PropertyName("reply_msg_text_color")
    var replyMsgTextColor: String? = null

    @get:PropertyName("title_text_color")
    @set:PropertyName("title_text_color")
    var titleTextColor: String? = null

    @get:PropertyName("title_subtext_color")
    @set:PropertyName("title_subtext_color")
    var titleSubtextColor: String? = null

    @get:PropertyName("toolbar_color")
    @set:PropertyName("toolbar_color")
    var toolbarColor: String? = null
}

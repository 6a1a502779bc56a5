package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f

/**
 * Each field holds a colour string kept unparsed; any key the payload omits stays null.
 */
@Keep
@e_2
class StyleDictionary {
    @get:f("bg_color")
    @set:f("bg_color")
    var bgColor: String? = null

    @get:f("bot_msg_color")
    @set:f("bot_msg_color")
    var botMsgColor: String? = null

    @get:f("bot_msg_text_color")
    @set:f("bot_msg_text_color")
    var botMsgTextColor: String? = null

    @get:f("reply_msg_color")
    @set:f("reply_msg_color")
    var replyMsgColor: String? = null

    @get:f("reply_msg_text_color")
    @set:f("reply_msg_text_color")
    var replyMsgTextColor: String? = null

    @get:f("title_text_color")
    @set:f("title_text_color")
    var titleTextColor: String? = null

    @get:f("title_subtext_color")
    @set:f("title_subtext_color")
    var titleSubtextColor: String? = null

    @get:f("toolbar_color")
    @set:f("toolbar_color")
    var toolbarColor: String? = null
}

/*
 * Top-level popup node: an enabled flag, the popup entries, and bot_name and bot_image strings
 * that default to empty rather than null, while the list stays null when the key is missing.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
class ZaldaDexPopUpDataList {
    @get:PropertyName("enabled")
    @set:PropertyName("enabled")
    var enabled: Boolean = false

    @get:PropertyName("popup_list")
    @set:PropertyName("popup_list")
    var popupList: List<ZaldaDexPopUpData>? = null

    @get:PropertyName("bot_name")
    @set:PropertyName("bot_name")
    var botName: String = ""

    @get:PropertyName("bot_image")
    @set:PropertyName("bot_image")
    var botImageUrl: String = ""
}

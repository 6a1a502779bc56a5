package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f

@Keep
@e_2
class ZaldaDexPopUpDataList {
    /**
     * Defaults to false, so a payload without this key leaves the feature off.
     */
    @get:f("enabled")
    @set:f("enabled")
    var enabled: Boolean = false

    @get:f("popup_list")
    @set:f("popup_list")
    var popupList: List<ZaldaDexPopUpData>? = null

    /**
     * Name and image default to empty strings, never null, when the payload omits them.
     */
    @get:f("bot_name")
    @set:f("bot_name")
    var botName: String = ""

    @get:f("bot_image")
    @set:f("bot_image")
    var botImageUrl: String = ""
}

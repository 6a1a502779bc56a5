/*
 * Holds the items of a what's-new list parsed from JSON by Gson, plus an orientation value
 * defaulting to 2, and lets each item report through isComplete whether it has enough data to
 * show.
 */
package com.obvivio.basic.assistant.views.model

import com.obvivio.basic.utils.ObvivioUtils.isNotEmpty
import com.google.gson.annotations.SerializedName

class WhatsNewInitData : BaseVHData {

    @SerializedName("items")
    var items: List<Item>? = null
        private set

    @SerializedName("orientation")
    val orientation = 2

    class Item {
        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("subtitle")
        var subtitle: String? = null
            private set

        @SerializedName("icon_url")
        var iconUrl: String? = null
            private set

        @SerializedName("primary_color")
        var primaryColor: String? = null
            private set

        @SerializedName("msg_to_send")
        var msgToSend: String? = null
            private set

        @SerializedName("url")
        var url: String? = null
            private set

        @SerializedName("header_label")
        var headerLabel: String? = null
            private set

        @SerializedName("auto_send")
        var autoSend: Boolean? = null
            private set

        /**
         * An item is complete when title, subtitle, iconUrl and primaryColor all pass isNotEmpty
         * and at least one of msgToSend or url does; for example an item with url set but
         * msgToSend missing still passes, and headerLabel and autoSend are never checked.
         */
        fun isComplete(): Boolean {
            return isNotEmpty(title) &&
                    isNotEmpty(subtitle) &&
                    isNotEmpty(iconUrl) &&
                    isNotEmpty(primaryColor) &&
                    (isNotEmpty(msgToSend) || isNotEmpty(url))
        }
    }
}

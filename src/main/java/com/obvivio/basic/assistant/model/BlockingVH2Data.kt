/*
 * Gson model for a BaseAVHData view: a title, a subtitle and items, each with texts, an icon, an
 * action URL and a raw JSON payload. All fields are nullable and read-only outside parsing.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.assistant.actionable_views.model.BaseAVHData

class BlockingVH2Data : BaseAVHData {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("subtitle")
    var subtitle: String? = null
        private set

    /**
     * This is null when the key is absent, so callers must handle a missing list as well as an
     * empty one.
     */
    @SerializedName("items")
    var items: List<ItemData>? = null
        private set

    inner class ItemData {
        @SerializedName("text")
        var text: String? = null
            private set
        @SerializedName("subtext")
        var subtext: String? = null
            private set
        @SerializedName("icon_url")
        var iconUrl: String? = null
            private set
        @SerializedName("action_url")
        var actionUrl: String? = null
            private set
        @SerializedName(value = "payload")
        var payload: JsonObject? = null
            private set
    }
}

/*
 * Carries a timeline configuration parsed by Gson as a list of items, each holding time, type and
 * text plus optional call-to-action, color and image strings keyed by the JSON names in
 * @SerializedName.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

class TimelineData : BaseVHData {

    @SerializedName("timeline_config")
    var timelineConfig: List<Item>? = null
        private set

    /**
     * Every Item field is null whenever its JSON key is missing, so readers must handle any subset
     * being present; the private setters mean only reflection-based parsing fills them.
     */
    class Item {

        @SerializedName("time")
        var time: String? = null
            private set

        @SerializedName("type")
        var type: String? = null
            private set

        @SerializedName("text")
        var text: String? = null
            private set

        @SerializedName("subtext")
        var subtext: String? = null
            private set

        @SerializedName("cta_text")
        var ctaText: String? = null
            private set

        @SerializedName("cta_url")
        var ctaUrl: String? = null
            private set

        @SerializedName("bg_color")
        var bgColor: String? = null
            private set

        @SerializedName("image_url")
        var imageUrl: String? = null
            private set

        @SerializedName("reminder_icon_url")
        var reminderIconUrl: String? = null
            private set
    }
}

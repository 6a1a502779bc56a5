/*
 * Gson target describing a multi-select prompt: its options as raw JsonObjects, a header,
 * selection bounds, custom-entry texts and a delay. The setters are private, so values come only
 * from the parsed JSON.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.JsonObject
import com.obvivio.basic.assistant.actionable_views.model.BaseAVHData
import com.google.gson.annotations.SerializedName

class MultiSelectData : BaseAVHData {
    @SerializedName("options")
    lateinit var options: MutableList<JsonObject>
        private set

    @SerializedName("header")
    lateinit var header: String
        private set

    @SerializedName("allow_free_text")
    var allowFreeText: Boolean = false
        private set

    @SerializedName("min_selection_count")
    var minSelectionCount: Int = 0
        private set

    @SerializedName("max_selection_count")
    var maxSelectionCount: Int = 0
        private set

    /**
     * Gson fills it like the other fields, but it has no getter, so no code outside this class can
     * read it.
     */
    @SerializedName("submit_button_text")
    private lateinit var submitButtonText: String

    @SerializedName("cancel_button_text")
    private lateinit var cancelButtonText: String

    @SerializedName("add_custom_event_header")
    lateinit var addCustomEventHeader: String
        private set

    @SerializedName("add_custom_event_hint")
    lateinit var addCustomEventHint: String
        private set

    @SerializedName("add_custom_event_button_text")
    lateinit var addCustomEventButtonText: String
        private set

    @SerializedName("delay")
    var delay: Int = 0
        private set

    @SerializedName("custom_entity_type")
    lateinit var customEntityType: String
        private set

    /**
     * Returns true for every instance, whatever the parsed fields hold.
     */
    fun isEnabled(): Boolean {
        return true
    }
}

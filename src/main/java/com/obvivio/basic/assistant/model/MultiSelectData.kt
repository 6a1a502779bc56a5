package com.obvivio.basic.assistant.model

import com.google.gson.JsonObject as m_2
import com.obvivio.basic.assistant.actionable_views.model.BaseAVHData
import com.google.gson.annotations.SerializedName as c

/**
 * All lateinit properties throw if they are read before being assigned; the Int fields fall back
 * to 0 when unset.
 */
class MultiSelectData : BaseAVHData {
    @c("options")
    lateinit var options: MutableList<m_2>
        private set

    @c("header")
    lateinit var header: String
        private set

    @c("allow_free_text")
    var allowFreeText: Boolean = false
        private set

    @c("min_selection_count")
    var minSelectionCount: Int = 0
        private set

    @c("max_selection_count")
    var maxSelectionCount: Int = 0
        private set

    /**
     * These button texts have no getter outside the class, so nothing outside the class can read
     * them.
     */
    @c("submit_button_text")
    private lateinit var submitButtonText: String

    @c("cancel_button_text")
    private lateinit var cancelButtonText: String

    @c("add_custom_event_header")
    lateinit var addCustomEventHeader: String
        private set

    @c("add_custom_event_hint")
    lateinit var addCustomEventHint: String
        private set

    @c("add_custom_event_button_text")
    lateinit var addCustomEventButtonText: String
        private set

    @c("delay")
    var delay: Int = 0
        private set

    @c("custom_entity_type")
    lateinit var customEntityType: String
        private set

    /**
     * This type always reports itself as enabled, whatever it holds.
     */
    fun isEnabled(): Boolean {
        return true
    }
}

/*
 * Gson card model for a single reminder, holding its event name, header and summary, and the edit
 * and delete messages with their JSON contexts.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ReminderSetData : BaseVHData {

    @SerializedName("delete_context")
    var deleteContext: JsonObject = JsonObject()
        private set

    @SerializedName("edit_context")
    var editContext: JsonObject = JsonObject()
        private set

    @SerializedName("edit_message")
    var editMessage: String = ""
        private set

    @SerializedName("delete_message")
    var deleteMessage: String = ""
        private set

    @SerializedName("event_name")
    var eventName: String = ""
        private set

    @SerializedName("header")
    var header: String = ""
        private set

    /**
     * Private with no getter, so the id is held only for Gson; every other field starts non-null,
     * empty or blank.
     */
    @SerializedName("reminder_id")
    private var reminderId: Int = 0

    @SerializedName("reminder_summary")
    var reminderSummary: String = ""
        private set
}

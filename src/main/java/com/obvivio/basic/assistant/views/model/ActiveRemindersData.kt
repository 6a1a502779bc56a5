/*
 * Gson card model for a list of active reminders. It holds edit and delete JSON contexts and
 * messages, an operation string and nested ReminderData entries. Every property starts non-null,
 * so a key absent from the JSON keeps an empty object, an empty string, 0 or an empty list.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ActiveRemindersData : BaseVHData {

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

    /**
     * header and reminderId are private, so only Gson writes them and nothing outside reads them;
     * each ReminderData carries its own public reminderId.
     */
    @SerializedName("header")
    private var header: String = ""
        private set

    @SerializedName("reminder_id")
    private var reminderId: Int = 0
        private set

    @SerializedName("operation")
    var operation: String = ""
        private set

    @SerializedName("reminders")
    var reminders: List<ReminderData> = ArrayList()
        private set


    class ReminderData {
        @SerializedName("event_name")
        var eventName: String = ""
            private set

        @SerializedName("reminder_id")
        var reminderId: Int = 0
            private set

        @SerializedName("reminder_summary")
        var reminderSummary: String = ""
            private set
    }
}

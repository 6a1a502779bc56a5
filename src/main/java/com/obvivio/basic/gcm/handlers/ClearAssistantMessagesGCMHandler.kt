/*
 * On a "clear_assistant_messages" push, deletes the stored assistant messages and resets the saved
 * last message to null. The bundle and forceRefresh are not used.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.database.AssistantDB
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler

class ClearAssistantMessagesGCMHandler : AbstractNonNotificationHandler() {

    override val type = "clear_assistant_messages"

    override fun handleMessage(context: Context, bundle: Bundle, forceRefresh: Boolean) {
        AssistantDB.clearMessages()
        val preference = AssistantPreference.getInstance()
        preference.setLastMessage(null)
    }
}

/*
 * Handles the "clear_assistant_messages" push by deleting stored assistant messages and resetting
 * the assistant sync token to null. The version-gated base class calls dispatchBundle.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.VersionGatedBundleHandler
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.database.AssistantDB

class ClearAssistantMessagesHandler : VersionGatedBundleHandler() {

    /**
     * Name under which this handler is matched to incoming push bundles.
     */
    override fun getName(): String =  "clear_assistant_messages"

    override fun dispatchBundle(context: Context?, bundle: Bundle?, forceRefresh: Boolean) {
        AssistantDB.clearMessages()
        AssistantPreference.instance.setSyncToken(null)
    }
}

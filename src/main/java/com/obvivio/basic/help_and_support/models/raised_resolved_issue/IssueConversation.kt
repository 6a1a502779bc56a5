/*
 * Gson model for a server reply that lists an issue's messages together with a sync token;
 * conversations stays null when the key is absent.
 */
package com.obvivio.basic.help_and_support.models.raised_resolved_issue

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class IssueConversation {

    @SerializedName("sync_token")
    private val syncToken: Int = 0

    @SerializedName("conversations")
    private val conversations: List<Conversation>? = null

    fun getConversations(): List<Conversation>? {
        return conversations
    }

    fun getSyncToken(): Int {
        return syncToken
    }

}

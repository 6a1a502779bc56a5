package com.obvivio.basic.assistant

import android.content.Context
import com.obvivio.basic.assistant.model.MessageAction

/**
 * Carries out the assistant's actions outside a chat (the app actions that AppUtils fetches from
 * the server, handed over as MessageActions). The vocabulary is the assistant's, as the follow-up
 * chips read it: "open" opens its "url" parameter as a deep link or, failing that, in the web
 * view; "set-context" only feeds the next chat message's context, so there is nothing to do with
 * it here. Other actions are left alone.
 */
object AssistantActionHandler {

    private const val ACTION_OPEN = "open"
    private const val PARAM_URL = "url"

    fun handleActions(context: Context, actions: List<MessageAction>) {
        for (action in actions) {
            if (action.action == ACTION_OPEN) {
                val url = action.parameters?.get(PARAM_URL)
                    ?.takeIf { it.isJsonPrimitive }
                    ?.asString
                com.obvivio.basic.utils.UrlUtils.openStackedActivitiesOrWebView(context, url, "assistant")
            }
        }
    }
}

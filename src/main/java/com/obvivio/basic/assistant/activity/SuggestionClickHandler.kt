/*
 * Passes a clicked suggestion and its query straight to the assistant activity's
 * onSuggestionClick.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData

internal class SuggestionClickHandler(private val activity: AssistantActivity) :
    Function2<String, ElsaLorMinData, Unit> {

    override fun invoke(query: String, elsaLorMinData: ElsaLorMinData) {
        activity.onSuggestionClick(query, elsaLorMinData)
    }
}

/*
 * Hands each generated suggestion list to the assistant activity's onSuggestionGenerated without
 * changing it.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData

internal class SuggestionGeneratedHandler(private val activity: AssistantActivity) :
    Function1<List<ElsaLorMinData>, Unit> {

    override fun invoke(suggestions: List<ElsaLorMinData>) {
        activity.onSuggestionGenerated(suggestions)
    }
}

/*
 * Two-argument function object that forwards a string and the clicked ElsaLorMinData to the
 * activity's onSuggestionClick through invokeSuggestionClick.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData

internal class SuggestionClickRef(private val activity: AssistantActivityV2) : Function2<String, ElsaLorMinData, Unit> {

    override fun invoke(p0: String, p1: ElsaLorMinData) {
        invokeSuggestionClick(p0, p1)
    }

    fun invokeSuggestionClick(p0: String, p1: ElsaLorMinData) {
        activity.onSuggestionClick(p0, p1)
    }
}

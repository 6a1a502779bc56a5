/*
 * Function object that hands a generated list of ElsaLorMinData straight to the activity's
 * onSuggestionGenerated.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData

internal class SuggestionGeneratedRef(private val activity: AssistantActivityV2) : Function1<List<ElsaLorMinData>, Unit> {

    override fun invoke(p0: List<ElsaLorMinData>) {
        activity.onSuggestionGenerated(p0)
    }
}

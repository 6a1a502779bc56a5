/*
 * Forwards a query and its food result list to the assistant activity's onFoodResultGenerated,
 * just as FoodResultHandler does.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData

internal class SuggestionFoodResultHandler(private val activity: AssistantActivity) :
    Function2<String, List<ElsaLorMinData>, Unit> {

    override fun invoke(query: String, foodList: List<ElsaLorMinData>) {
        activity.onFoodResultGenerated(query, foodList)
    }
}

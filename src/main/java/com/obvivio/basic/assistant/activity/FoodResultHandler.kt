/*
 * Two-argument callback that passes a query and its list of food results unchanged to the
 * assistant activity's onFoodResultGenerated.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData

internal class FoodResultHandler(private val activity: AssistantActivity) :
    Function2<String, List<ElsaLorMinData>, Unit> {

    override fun invoke(query: String, foodList: List<ElsaLorMinData>) {
        activity.onFoodResultGenerated(query, foodList)
    }
}

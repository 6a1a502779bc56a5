/*
 * Two-argument function object that hands a string and an ElsaLorMinData list through
 * invokeFoodResult to the activity's onFoodResultGenerated handler.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.basic.assistant.auto_suggestion.ElsaLorMinData

internal class FoodResultRef(private val activity: AssistantActivityV2) : Function2<String, List<ElsaLorMinData>, Unit> {

    override fun invoke(p0: String, p1: List<ElsaLorMinData>) {
        invokeFoodResult(p0, p1)
    }

    fun invokeFoodResult(p0: String, p1: List<ElsaLorMinData>) {
        activity.onFoodResultGenerated(p0, p1)
    }
}

/*
 * One answer choice: display text, answer intent, an entity, and a selected flag that is false
 * unless the JSON sets it.
 */
package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName

class InputOption {
    @SerializedName("display_text")
    var displayText: String? = null

    @SerializedName("answer_intent")
    var answerIntent: String? = null

    @SerializedName("entity")
    var entity: Entity? = null

    @SerializedName("selected")
    var selected = false
}

package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName as c

/**
 * One answer choice; selected starts false until the response or user marks it.
 */
class InputOption {
    @c("display_text")
    var displayText: String? = null

    @c("answer_intent")
    var answerIntent: String? = null

    @c("entity")
    var entity: Entity? = null

    @c("selected")
    var selected = false
}

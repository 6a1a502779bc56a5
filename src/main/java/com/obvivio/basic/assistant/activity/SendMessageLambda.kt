/*
 * Passes a message model and two flags unchanged to the activity's sendQuestion.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.basic.assistant.model.MessageUIModel

private fun sendMessageLambda(
    activity: AssistantActivityV2,
    model: MessageUIModel,
    first: Boolean,
    second: Boolean
) {
    activity.sendQuestion(model, first, second)
}

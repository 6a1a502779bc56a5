/*
 * Carries a recognized question message with flags for success and for whether voice input
 * produced it.
 */
package com.obvivio.basic.assistant

import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.base.events.BaseEvent

class QuestionEvent(
        val question: MessageUIModel,
        val isSuccess: Boolean,
        val isFromVoiceInput: Boolean
) : BaseEvent()

/*
 * Groups assistant events, each a BaseEvent that carries outcome flags. QuestionAnsweredEvent also
 * carries the question and a voice-input flag.
 */
package com.obvivio.basic.assistant

import com.obvivio.base.events.BaseEvent
import com.obvivio.basic.assistant.model.MessageUIModel

class AssistantEvent {

    class QuestionAnsweredEvent(val question: MessageUIModel, val isSuccess: Boolean, val fromVoiceInput: Boolean) : BaseEvent()
    class DashboardResultEvent(val isSuccess: Boolean, val isCalledFromDashboard: Boolean) : BaseEvent()
    class SuccessEvent(@JvmField val isSuccess: Boolean) : BaseEvent()
}

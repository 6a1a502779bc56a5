package com.obvivio.basic.assistant

import com.obvivio.base.events.BaseEvent

/**
 * Carries only a success flag on top of the BaseEvent type.
 */
class AssistantSuccessResult(private val success: Boolean) : BaseEvent() {
    fun isSuccess(): Boolean = success
}

package com.obvivio.basic.assistant

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Carries only a success flag on top of the ApiError type.
 */
class AssistantSuccessResult(private val success: Boolean) : ApiError() {
    fun isSuccess(): Boolean = success
}

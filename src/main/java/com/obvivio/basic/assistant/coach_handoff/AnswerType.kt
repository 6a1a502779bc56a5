package com.obvivio.basic.assistant.coach_handoff

import kotlin.jvm.JvmStatic

/**
 * Status of a coach answer; any code other than 1 or 2 maps to Unknown, which the list treats as
 * not openable.
 */
sealed class AnswerType {
    object Pending : AnswerType()

    object Answered : AnswerType()

    object Unknown : AnswerType()

    companion object {
        // Maps the status code of a coach answer to its type
        @JvmStatic
        fun fromCode(code: Int): AnswerType = when (code) {
            1 -> Pending
            2 -> Answered
            else -> Unknown
        }
    }
}

package app.referral

import app.invitefriends.Question

/**
 * Every question starts collapsed; missing text becomes an empty string.
 */
fun QuestionDto.toQuestion() = Question(
    answer = answer ?: "",
    isExpanded = false,
    question = question ?: ""
)

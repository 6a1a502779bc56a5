/*
 * Immutable description of a feedback screen: title, header, icon URL, questionnaire questions and
 * a cancelable flag, each defaulting to empty or true.
 */
package com.obvivio.basic.feedback.data.model

import com.obvivio.questionnaire_data.models.Question

data class FeedbackUiModel(
    val screen: String = "",
    val title: String = "",
    val header: String = "",
    val iconUrl: String = "",
    val questions: List<Question> = emptyList(),
    val isCancelable: Boolean = true
)

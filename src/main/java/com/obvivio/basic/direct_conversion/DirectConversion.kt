package com.obvivio.basic.direct_conversion

/**
 * The direct-conversion questionnaire's audiences; each gives the subtitle that its question
 * screens (app.questionnaire.QuestionFragment) show above the question.
 */
enum class DirectConversion(private val subtitleText: String) {
    WHO("Who");

    fun getSubtitleText(): String = subtitleText
}

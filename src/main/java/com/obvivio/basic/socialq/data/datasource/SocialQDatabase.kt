package com.obvivio.basic.socialq.data.datasource

import com.obvivio.basic.socialq.data.model.Question
import java.util.concurrent.ConcurrentHashMap

/**
 * The questions fetched in this run of the app, by id, so a question opened from a list or a link
 * shows at once while it is fetched again.
 */
class SocialQDatabase private constructor() {

    private val questions = ConcurrentHashMap<Int, Question>()

    fun saveQuestions(items: List<Question>) {
        items.forEach { saveQuestion(it) }
    }

    fun saveQuestion(question: Question) {
        if (question.questionId != -1) questions[question.questionId] = question
    }

    fun getQuestion(questionId: Int): Question? = questions[questionId]

    companion object {
        @Volatile
        private var instance: SocialQDatabase? = null

        fun getInstance(): SocialQDatabase =
            instance ?: synchronized(this) { instance ?: SocialQDatabase().also { instance = it } }
    }
}

package com.obvivio.basic.socialq.data

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.socialq.data.datasource.SocialQApiService
import com.obvivio.basic.socialq.data.datasource.SocialQDatabase
import com.obvivio.basic.socialq.data.datasource.SocialQPrefs
import com.obvivio.basic.socialq.data.model.Question
import io.reactivex.Single

/**
 * The social Q questions: lists per stream tab and single questions from the server (kept in the
 * local store), likes, new questions and answers, and answer drafts kept on the device.
 */
class QnaRepository(
    private val database: SocialQDatabase,
    private val api: SocialQApiService,
    private val prefs: SocialQPrefs
) {

    fun getQuestions(screenType: String, page: Int): Single<List<Question>> =
        api.getQuestions(screenType, page).doOnSuccess { list ->
            list.forEach { it.screenType = screenType }
            database.saveQuestions(list)
        }

    /** The stored copy if there is one, else null; the caller fetches with [getQuestion]. */
    fun getCachedQuestion(questionId: Int): Question? = database.getQuestion(questionId)

    fun getQuestion(questionId: Int): Single<Question> =
        api.getQuestion(questionId).doOnSuccess { database.saveQuestion(it) }

    fun likeQuestion(questionId: Int, liked: Boolean): Single<Question> =
        api.likeQuestion(questionId, mapOf("liked" to liked)).doOnSuccess { database.saveQuestion(it) }

    fun postQuestion(text: String): Single<Question> =
        api.postQuestion(mapOf("text" to text)).doOnSuccess { database.saveQuestion(it) }

    fun postAnswer(questionId: Int, text: String): Single<Question> =
        api.postAnswer(questionId, mapOf("text" to text)).doOnSuccess {
            database.saveQuestion(it)
            clearDraft(questionId.toString())
        }

    fun saveDraft(questionId: String, text: String) = prefs.saveDraft(questionId, text)

    fun getDraft(questionId: String): String = prefs.getDraft(questionId)

    fun clearDraft(questionId: String) = prefs.clearDraft(questionId)

    companion object {
        /** Over the shared question store, the authorized API service and the device prefs. */
        @JvmStatic
        fun create(): QnaRepository = QnaRepository(
            SocialQDatabase.getInstance(),
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SocialQApiService::class.java),
            SocialQPrefs()
        )
    }
}

package com.obvivio.basic.assistant.database

import androidx.lifecycle.ViewModel
import app.assistant.AssistantDao
import app.assistant.AssistantMessage
import app.assistant.api.RiaApi
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.AssistantApiResponse
import com.obvivio.basic.assistant.model.AssistantQuestionPostData
import com.obvivio.basic.assistant.model.MessageUIModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The assistant chat's messages (written from AssistantActivityV2's pieces: MessagesObserver, LazyLoadObserver,
 * ViewCallbacks): the conversation as the local store `assistant.db` holds it, the question the user sends to the
 * assistant's `ria/app/response` and the answers stored back, the server ids of the oldest and newest assistant
 * messages that decide how the screen scrolls, and the lazy load of older messages.
 */
class AssistantMessageViewModel(
    private val dao: AssistantDao = AssistantDB.getDatabase().assistantMessageDao()
) : ViewModel() {

    private var messages: List<MessageUIModel> = emptyList()
    private var syncToken: String? = null
    private var hasMoreConversations = false
    private var currentItemCount = 0
    private var freemiumVisible = false

    /**
     * The stored conversation, oldest first; it also refreshes the oldest and newest server ids. A question the
     * server never took (no server id once its send is over) is marked failed, so its row offers a retry.
     */
    fun loadMessages(): Single<List<MessageUIModel>> =
        Single.fromCallable { dao.getAll().map { toUiModel(it) } }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { messages = it }

    private fun toUiModel(entity: AssistantMessage): MessageUIModel {
        val model = MessageUIModel(entity)
        if (entity.fromUser && entity.serverId == null) {
            model.isFailure = true
            model.failureMessage = BaseApplication.getInstance().getString(R.string.tap_to_retry)
        }
        return model
    }

    /**
     * Stores the user's question, sends it to the assistant and stores its answers; the stored conversation is what
     * the returned single gives. A failed send leaves the question stored without a server id; a retry
     * ([replacedLocalId]) takes the failed question's place.
     */
    fun sendQuestion(text: String, replacedLocalId: String? = null): Single<List<MessageUIModel>> {
        val question = AssistantMessage(
            serverId = null, text = text, fromUser = true, timeStamp = System.currentTimeMillis(),
            speech = null, shouldShowRating = false
        )
        return Single.fromCallable {
            if (replacedLocalId != null) dao.delete(dao.getAll().filter { it.localId == replacedLocalId })
            dao.insert(question)
        }
            .subscribeOn(Schedulers.io())
            .flatMap { RiaApi.sendQuestion(AssistantQuestionPostData(text, null, syncToken)) }
            .map { response ->
                val body = response.body()
                if (response.isSuccessful && body != null) storeAnswers(question, body)
                else AppLogger.debug("Ria", "Question not answered: ${response.code()}")
                Unit
            }
            .onErrorReturn { AppLogger.debug("Ria", "Question not sent: ${it.message}") }
            .flatMap { loadMessages() }
    }

    private fun storeAnswers(question: AssistantMessage, body: AssistantApiResponse) {
        syncToken = body.syncToken ?: syncToken
        body.userQServerId?.let { dao.updateServerId(question.localId, it, body.userQTimestamp ?: question.timeStamp) }
        val answers = body.response.map { answer ->
            AssistantMessage(
                serverId = answer.serverId, text = answer.text, fromUser = answer.fromUser,
                timeStamp = answer.tsMs ?: System.currentTimeMillis(), messageExtras = answer.extras,
                speech = answer.speech, shouldShowRating = answer.shouldShowRating,
                messageReplyFor = answer.messageReplyFor, messageType = answer.messageType
            )
        }
        if (answers.isNotEmpty()) dao.insert(answers)
    }

    /** Whether the newest message asks for one of its actions (the input waits for it). */
    fun hasActions(): Boolean = !messages.lastOrNull()?.messageExtras?.actions.isNullOrEmpty()

    /** The server id of the newest assistant message, 0 without one. */
    fun getLatestTimeStamp(): Long = messages.lastOrNull { !it.fromUser && it.serverId != null }?.serverId ?: 0L

    /** The server id of the oldest assistant message, null without one. */
    fun getOldestTimeStamp(): Long? = messages.firstOrNull { !it.fromUser && it.serverId != null }?.serverId

    fun hasMoreConversationsState(): Boolean = hasMoreConversations

    fun setHasMoreConversations(hasMore: Boolean) {
        hasMoreConversations = hasMore
    }

    /** How many messages the list showed before the lazy load. */
    fun getCurrentItemCount(): Int = currentItemCount

    /** The list, scrolled to its top, holds [shownCount] messages: older ones are loaded when the store has more. */
    fun checkAndFetchOldConversations(shownCount: Int) {
        currentItemCount = shownCount
        hasMoreConversations = messages.size > shownCount
    }

    fun isFreemiumVisible(): Boolean = freemiumVisible

    fun setFreemiumVisible(visible: Boolean) {
        freemiumVisible = visible
    }
}

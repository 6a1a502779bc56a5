/*
 * Holds one chat row of the assistant conversation, built either from a typed question or from a
 * stored AssistantMessage entity. The flags isLoading, isStreaming and isFailure, along with
 * failureMessage and streamingResponseId, are never filled from the entity. equals and hashCode
 * use all seventeen constructor properties, so two rows are equal only when every one of them
 * matches.
 */
package com.obvivio.basic.assistant.model

import app.assistant.AssistantMessage
import com.obvivio.basic.assistant.AssistantManager
import java.util.Date

class MessageUIModel(
    val serverId: Long? = null,
    val localId: String = "",
    var text: String = "",
    var fromUser: Boolean = false,
    val timeStamp: Long = System.currentTimeMillis(),
    var messageExtras: MessageExtras? = null,
    var speech: String? = null,
    var rating: Int = 3,
    val shouldShowRating: Boolean = true,
    val messageReplyFor: String? = null,
    val messageType: String? = null,
    var actionResult: Int? = null,
    var isLoading: Boolean = false,
    var isStreaming: Boolean = false,
    var isFailure: Boolean = false,
    var failureMessage: String? = null,
    var streamingResponseId: String? = null
) {

    /**
     * Left out of equals, hashCode and toString, so toggling it never changes a row's identity.
     */
    var dismissed: Boolean = false

    /**
     * The Date is created once, on the first read of date; timeStamp is a val, so the Date cannot
     * go stale.
     */
    private val dateLazy = lazy { Date(timeStamp) }
    val date: Date
        get() = dateLazy.value

    /** The text a streaming row shows. */
    fun messageText(): String = text

    /** When the message was sent, as a row's time shows it. */
    fun timestamp(): Date = date

    /** A question of the user that failed to reach the assistant may be sent again. */
    fun canRetry(): Boolean = fromUser && isFailure

    /** The retry button's text: the failure as it was reported. */
    fun retryLabel(): String? = failureMessage

    /**
     * A question the user just typed: fromUser is true, timeStamp is the current clock and localId
     * is the empty string.
     */
    constructor(question: String) : this(
        text = question,
        fromUser = true
    )

    /**
     * Same as the one-argument form, but takes the timeStamp from the caller instead of the
     * current clock.
     */
    constructor(question: String, timeStamp: Long) : this(
        text = question,
        fromUser = true,
        timeStamp = timeStamp
    )

    /**
     * The arguments go by position to the first twelve primary parameters, so their order must
     * match. The last five keep their defaults: the three flags are false, and failureMessage and
     * streamingResponseId are null.
     */
    constructor(entity: AssistantMessage) : this(
        entity.serverId,
        entity.localId,
        entity.text,
        entity.fromUser,
        entity.timeStamp,
        AssistantManager.parseMessageExtras(entity.messageExtras),
        entity.speech,
        entity.rating,
        entity.shouldShowRating,
        entity.messageReplyFor,
        entity.messageType,
        entity.actionResult
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageUIModel) return false

        if (serverId != other.serverId) return false
        if (localId != other.localId) return false
        if (text != other.text) return false
        if (fromUser != other.fromUser) return false
        if (timeStamp != other.timeStamp) return false
        if (messageExtras != other.messageExtras) return false
        if (speech != other.speech) return false
        if (rating != other.rating) return false
        if (shouldShowRating != other.shouldShowRating) return false
        if (messageReplyFor != other.messageReplyFor) return false
        if (messageType != other.messageType) return false
        if (actionResult != other.actionResult) return false
        if (isLoading != other.isLoading) return false
        if (isStreaming != other.isStreaming) return false
        if (isFailure != other.isFailure) return false
        if (failureMessage != other.failureMessage) return false
        if (streamingResponseId != other.streamingResponseId) return false

        return true
    }

    /**
     * Folds in each property with the multiply-by-31 step, counting a null as 0 and adding rating
     * as it is. Because var properties feed the hash, changing text, rating or a flag while the
     * object is in a HashSet, or is a HashMap key, leaves it filed under the old hash.
     */
    override fun hashCode(): Int {
        var result = serverId?.hashCode() ?: 0
        result = 31 * result + localId.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + fromUser.hashCode()
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + (messageExtras?.hashCode() ?: 0)
        result = 31 * result + (speech?.hashCode() ?: 0)
        result = 31 * result + rating
        result = 31 * result + shouldShowRating.hashCode()
        result = 31 * result + (messageReplyFor?.hashCode() ?: 0)
        result = 31 * result + (messageType?.hashCode() ?: 0)
        result = 31 * result + (actionResult?.hashCode() ?: 0)
        result = 31 * result + isLoading.hashCode()
        result = 31 * result + isStreaming.hashCode()
        result = 31 * result + isFailure.hashCode()
        result = 31 * result + (failureMessage?.hashCode() ?: 0)
        result = 31 * result + (streamingResponseId?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints only five fields, so two unequal rows can print the same text.
     */
    override fun toString(): String {
        return "MessageUIModel(localId=$localId, text='$text', fromUser=$fromUser, timeStamp=$timeStamp, messageExtras=$messageExtras)"
    }

}

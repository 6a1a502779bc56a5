/*
 * Extension helpers that classify Stream chat messages by type, sync status, moderation and
 * threading, and give messages and drafts local ids. Most are one-line predicates over Message
 * fields, and several combine others. checkDeletable uses these predicates to decide whether a
 * delete may reach the server and returns a Result failure for messages that exist only locally.
 * pickLatestMessage relies on isEquivalentTo, which compares timestamps.
 */
package app.chat.messages

import app.chat.time.timestamp
import app.util.date.isAfter
import common.error.ResultError
import io.getstream.chat.android.client.errors.cause.MessageModerationDeletedException
import io.getstream.chat.android.models.DraftMessage
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.MessageModerationAction
import io.getstream.chat.android.models.ModerationAction
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User
import io.getstream.result.Result
import java.util.UUID

/**
 * Either thread participants or a non-empty parentId alone is enough.
 */
internal fun Message.isThreadMessage(): Boolean {
    return hasThreadParticipants() || hasParentId()
}

/**
 * True only when this message's timestamp is after that one's.
 */
internal fun Message.isEquivalentTo(that: Message): Boolean {
    return this.timestamp().isAfter(that.timestamp())
}

/**
 * Keeps a non-blank id and replaces a blank or whitespace-only one, so calling it again keeps the
 * first generated id.
 */
internal fun DraftMessage.withDraftId(currentUser: User?): DraftMessage {
    return copy(id = id.takeIf { it.isNotBlank() } ?: generateLocalId(currentUser))
}

internal fun Message.withMessageId(currentUser: User?): Message {
    return copy(id = id.takeIf { it.isNotBlank() } ?: generateLocalId(currentUser))
}

/**
 * The id is the user id, a hyphen, then a random UUID; string interpolation renders a null user as
 * the text null.
 */
private fun generateLocalId(user: User?): String {
    return "${user?.id}-${UUID.randomUUID()}"
}

internal fun Message.hasVoiceRecording(): Boolean {
    return attachments.any { it.type == "voiceRecording" }
}

internal fun Message.hasSharedLocation(): Boolean {
    return sharedLocation != null
}

internal fun Message.isDeleted(): Boolean {
    return deletedAt != null || deletedForMe
}

internal fun Message.isEphemeral(): Boolean {
    return type == "ephemeral"
}

internal fun Message.isError(): Boolean {
    return type == "error"
}

internal fun Message.isFailed(): Boolean {
    return isError() || isSyncFailedPermanently()
}

internal fun Message.isSyncFailedPermanently(): Boolean {
    return syncStatus == SyncStatus.FAILED_PERMANENTLY
}

internal fun Message.isGiphy(): Boolean {
    return command == "giphy"
}

internal fun Message.isEphemeralGiphy(): Boolean {
    return this.isGiphy() && this.isEphemeral()
}

internal fun Message.isSentBy(currentUserId: String?): Boolean {
    return currentUserId == user.id
}

/**
 * A bounce reported in either moderationDetails or moderation is enough.
 */
internal fun Message.isBounced(): Boolean {
    return moderationDetails?.action == MessageModerationAction.bounce ||
            moderation?.action == ModerationAction.bounce
}

/**
 * A bounced error message from another user returns false here.
 */
internal fun Message.isFailedModerationByUser(currentUserId: String?): Boolean {
    return this.isSentBy(currentUserId) && this.isError() && this.isBounced()
}

internal fun Message.isRegular(): Boolean {
    return type == "regular"
}

internal fun Message.hasReplyTo(): Boolean {
    return replyTo != null
}

internal fun Message.isSystem(): Boolean {
    return type == "system"
}

internal fun Message.hasParentId(): Boolean {
    return !parentId.isNullOrEmpty()
}

internal fun Message.hasThreadParticipants(): Boolean {
    return threadParticipants.isNotEmpty()
}

/**
 * Returns the last [Message] when it is equivalent to the first one, otherwise the first one.
 * A list with fewer than two messages yields its only message, or null when it is empty.
 */
internal fun List<Message>.pickLatestMessage(): Message? {
    // Only the first and last elements are compared, and anything in between is ignored. For [a,
    // b] where b's timestamp is after a's, b is returned; otherwise a is.
    return when {
        size >= 2 -> {
            val first = first()
            val last = last()

            if (last.isEquivalentTo(first)) {
                last
            } else {
                first
            }
        }
        else -> lastOrNull()
    }
}

/**
 * Branches are tried top to bottom. The failed-moderation case must come before the isError
 * branch, because such a message is also an error and would otherwise get the generic failure
 * instead of the ThrowableError wrapping MessageModerationDeletedException. Success means no
 * local-only condition holds.
 */
internal fun Message.checkDeletable(currentUserId: String?): Result<Unit> = when {
    isFailedModerationByUser(currentUserId) -> {
        val error = MessageModerationDeletedException(
            "Message with failed moderation has been deleted locally: $id",
        )
        Result.Failure(
            ResultError.ThrowableError(
                message = "Message with failed moderation has been deleted locally: $id",
                cause = error,
            ),
        )
    }

    isError() || isEphemeral() -> {
        Result.Failure(
            ResultError.GenericError(
                message = "Message is local-only, don't call DeleteMessage API",
            ),
        )
    }

    // Messages still sending, waiting to sync, or whose sync failed permanently are refused with
    // the same local-only message.
    syncStatus == SyncStatus.IN_PROGRESS -> {
        Result.Failure(
            ResultError.GenericError(
                message = "Message is local-only, don't call DeleteMessage API",
            ),
        )
    }

    syncStatus == SyncStatus.SYNC_NEEDED -> {
        Result.Failure(
            ResultError.GenericError(
                message = "Message is local-only, don't call DeleteMessage API",
            ),
        )
    }

    syncStatus == SyncStatus.FAILED_PERMANENTLY -> {
        Result.Failure(
            ResultError.GenericError(
                message = "Message is local-only, don't call DeleteMessage API"
            )
        )
    }

    else -> Result.Success(Unit)
}

/*
 * Message predicates: ownership compares the current user's id with the author's id, and
 * visibility excludes ephemeral, deleted and permanently failed messages.
 */
package chat.util2

import app.chat.messages.isEphemeral
import app.chat.messages.isDeleted
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User

internal fun Message.isOwnMessage(currentUser: User?): Boolean {
    return currentUser?.id == user.id
}

internal fun Message.isVisibleMessage(): Boolean {
    return !isEphemeral() && !isDeleted() && syncStatus != SyncStatus.FAILED_PERMANENTLY
}

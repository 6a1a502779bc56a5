/*
 * A chat event, also a notification event, that carries the current user and its creation time in
 * parsed and raw form.
 */
package chat.events

import io.getstream.chat.android.models.User
import java.util.Date

data class NotificationMutesUpdatedEvent(
    override val type: String,
    override val createdAt: Date,
    override val rawCreatedAt: String,
    override val me: User
) : ChatEvent(), NotificationEvent

package chat.events

import io.getstream.chat.android.models.User
import java.util.Date

/**
 * An event from the chat server: its type and when it was created (parsed, and as sent).
 */
abstract class ChatEvent {
    abstract val type: String
    abstract val createdAt: Date
    abstract val rawCreatedAt: String
}

/** An event addressed to the current user, who it carries. */
interface NotificationEvent {
    val me: User
}

/*
 * Declares a type that exposes a single Stream chat Message.
 */
package chat.events

import io.getstream.chat.android.models.Message

interface MessageHolder {
    val message: Message
}

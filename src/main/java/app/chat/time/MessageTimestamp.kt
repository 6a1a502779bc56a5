package app.chat.time

import io.getstream.chat.android.models.Message
import java.util.Date

/**
 * The time a message stands at: the server's creation time, else the local one, else null.
 */
fun Message.timestamp(): Date? = createdAt ?: createdLocallyAt

package messagedate

import io.getstream.chat.android.models.Message
import java.util.Date

/** Whether the message was sent at [date] or later; a message without a send time was not. */
fun Message.isSentOnOrAfter(date: Date): Boolean {
    val sentAt = createdAt ?: createdLocallyAt ?: return false
    return !sentAt.before(date)
}

package lastmessage

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message

/** The newest message of the channel (by the time it was sent), or null for an empty channel. */
fun Channel.getLastMessage(): Message? =
    messages.maxByOrNull { (it.createdAt ?: it.createdLocallyAt)?.time ?: Long.MIN_VALUE }

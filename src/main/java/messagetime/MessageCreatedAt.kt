package messagetime

import io.getstream.chat.android.models.Message
import java.util.Date

/**
 * The server's creation time, else the local one, else [default].
 */
fun Message.getCreatedAtOrDefault(default: Date): Date = createdAt ?: createdLocallyAt ?: default

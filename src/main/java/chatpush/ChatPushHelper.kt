package chatpush

import com.google.firebase.messaging.RemoteMessage
import com.obvivio.base.AppLogger

/**
 * Chat pushes for the coach chat (Stream Chat). The chat client in this build is the in-memory
 * stand-in (stubs/streamchat), which keeps no devices: the token is only kept here for the process.
 */
object ChatPushHelper {

    @Volatile
    private var pushToken: String? = null

    @Volatile
    private var providerName: String? = null

    /** Stream Chat marks its pushes with "sender" = "stream.chat" in the data payload. */
    @JvmStatic
    fun isChatPush(message: RemoteMessage): Boolean = message.data["sender"] == "stream.chat"

    @JvmStatic
    fun registerPushToken(token: String, providerName: String) {
        pushToken = token
        this.providerName = providerName.ifEmpty { null }
        AppLogger.debug("ChatPushHelper", "chat push token registered")
    }
}

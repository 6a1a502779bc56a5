/*
 * Part of the Stream Chat UI stand-in (stubs/streamchat/ui): the global hooks the chat views read,
 * as this app's code names and calls them. Only those members; not the maker's code.
 */
package app.resources

import io.getstream.chat.android.ui.helper.ChatMessageTextTransformer
import io.getstream.chat.android.ui.widgets.avatar.ChannelAvatarRenderer
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarRenderer

object p {
    @JvmStatic
    var messageTextTransformer: ChatMessageTextTransformer =
        ChatMessageTextTransformer { textView, message -> textView.text = message.text }
        private set

    @JvmStatic
    var channelAvatarRenderer: ChannelAvatarRenderer? = null
        private set

    @JvmStatic
    var userAvatarRenderer: UserAvatarRenderer? = null
        private set

    /** Sets how message texts are shown. */
    @JvmStatic
    fun f0(transformer: ChatMessageTextTransformer) {
        messageTextTransformer = transformer
    }

    /** Sets how channel avatars are drawn. */
    @JvmStatic
    fun e0(renderer: ChannelAvatarRenderer) {
        channelAvatarRenderer = renderer
    }

    /** Sets how user avatars are drawn. */
    @JvmStatic
    fun g0(renderer: UserAvatarRenderer) {
        userAvatarRenderer = renderer
    }
}

/** Ids of the chat views' inner views. */
object x_2 {
    /** The message list's scrolling list. */
    @JvmField
    val F3: Int = android.view.View.generateViewId()
}

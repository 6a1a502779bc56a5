/*
 * Bundles the message, channel and user transformer hooks for a chat client; each hook left out
 * defaults to the library's matching no-op transformer.
 */
package chat.config2

import io.getstream.chat.android.models.ChannelTransformer
import io.getstream.chat.android.models.MessageTransformer
import io.getstream.chat.android.models.NoOpChannelTransformer
import io.getstream.chat.android.models.NoOpMessageTransformer
import io.getstream.chat.android.models.NoOpUserTransformer
import io.getstream.chat.android.models.UserTransformer

/**
 * The two message hooks share a type, as do the two user hooks, so passing them by name avoids
 * silently swapping them.
 */
internal class ChatClientConfig(
    val outgoingMessageTransformer: MessageTransformer = NoOpMessageTransformer,
    val incomingMessageTransformer: MessageTransformer = NoOpMessageTransformer,
    val incomingChannelTransformer: ChannelTransformer = NoOpChannelTransformer,
    val outgoingUserTransformers: UserTransformer = NoOpUserTransformer,
    val incomingUserTransformer: UserTransformer = NoOpUserTransformer,
)

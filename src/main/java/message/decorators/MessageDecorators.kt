package message.decorators

import backgrounds.MessageBackgroundFactory
import decoration.DecoratorProvider
import decorators.AvatarDecorator
import decorators.BackgroundDecorator
import decorators.MessageFooterDecorator
import decorators.MessageItemDecorator
import decorators.MessageTextDecorator
import decorators.ReplyDecorator
import io.getstream.chat.android.ui.feature.messages.list.MessageListItemStyle
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.MessageReplyStyle
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.Decorator

/**
 * Provides a set of decorators that render various parts of a message item in the list.
 *
 * @param messageListItemStyle The style of the message item.
 * @param messageReplyStyle The style of the message reply.
 * @param messageBackgroundFactory The factory for creating message backgrounds.
 * @param showAvatarPredicate A [MessageListView.ShowAvatarPredicate] that determines whether an avatar should be shown for a given message item.
 */
public class MessageDecorators
    constructor(
        messageListItemStyle: MessageListItemStyle,
        messageReplyStyle: MessageReplyStyle,
        messageBackgroundFactory: MessageBackgroundFactory,
        showAvatarPredicate: MessageListView.ShowAvatarPredicate,
    ) : DecoratorProvider {
        /** The list of decorators used to render the message item. */
        private val cachedDecorators =
            listOf(
                BackgroundDecorator(messageBackgroundFactory),
                MessageItemDecorator(messageListItemStyle),
                MessageTextDecorator(messageListItemStyle),
                MessageFooterDecorator(messageListItemStyle),
                AvatarDecorator(showAvatarPredicate),
                ReplyDecorator(messageReplyStyle),
            )

        // Returns the shared cached list; callers get the same instances each time.
        override fun getDecorators(): List<Decorator> = cachedDecorators
    }

package chat.messages.ui2

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import coroutines.CoroutineContextFactory
import app.resources.DefaultsHolder
import footer.MessageFooterVisibility
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.state.extensions.P
import io.getstream.chat.android.ui.common.feature.messages.composer.MessageComposerController
import io.getstream.chat.android.ui.common.feature.messages.composer.mention.DefaultUserLookupHandler
import io.getstream.chat.android.ui.common.feature.messages.list.MessageListController
import io.getstream.chat.android.ui.common.feature.messages.list.a_2
import io.getstream.chat.android.ui.common.feature.messages.list.c
import io.getstream.chat.android.ui.common.state.messages.list.DeletedMessageVisibility
import io.getstream.chat.android.ui.viewmodel.messages.MessageListHeaderViewModel
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel
import io.getstream.sdk.chat.audio.recording.DefaultStreamMediaRecorder
import java.io.File
import kotlin.jvm.JvmOverloads
import chat.mention.UserSearch
import state.ClientState

/**
 * Default [ViewModelProvider.Factory] used to create instances of [MessageListHeaderViewModel],
 * [MessageListViewModel] and [MessageComposerViewModel].
 *
 * Pass in the [cid] and any other parameters that need to be modified.
 *
 * @param context Used to create the default media recorder.
 * @param cid The id of the channel to be used for the message list and the message composer.
 * @param messageId The id of the message passed to the message list and its header.
 * @param parentMessageId The parent message ID of the thread we want to display.
 * @param chatClient [ChatClient] instance to use for its functionalities.
 * @param clientState [ClientState] instance to use.
 * @param mediaRecorder Used to create the audio voice recording for the message composer. Can be initialized with context.
 * @param userLookupHandler Used for the message composer for "@" mentions.
 * @param fileToUri Function that parses a [File] to a [Uri] string.
 * @param messageLimit How many messages the message list should load per page.
 * @param enforceUniqueReactions Whether reactions should be unique.
 * @param maxAttachmentCount The maximum amount of attachments that the user can add at once to a message.
 * @param showSystemMessages Should channel system messages get shown in-between normal messages.
 * @param deletedMessageVisibility Whether deleted messages should be shown or hidden.
 * @param messageFooterVisibility Indicates when the message footer should be shown.
 * @param dateSeparatorHandler Sets the logic needed for showing date separators between messages.
 * @param threadDateSeparatorHandler Sets the handler used for showing date separators in thread messages.
 * @param messagePositionHandler Sets the logic for showing the position of the message in a group of messages.
 * @param showDateSeparatorInEmptyThread Sets the visibility of date separators in the thread screen, when thread is empty.
 * @param showThreadSeparatorInEmptyThread Sets the visibility of thread separator in the thread screen, when thread is empty.
 * @param isComposerDraftMessagesEnabled Whether the draft message feature for message composer is enabled.
 */
@Suppress("LongParameterList")
public class MessageListViewModelFactory
@JvmOverloads
constructor(
    context: Context,
    private val cid: String,
    private val messageId: String? = null,
    private val parentMessageId: String? = null,
    private val chatClient: ChatClient = ChatClient.h(),
    private val clientState: ClientState = chatClient.Y0(),
    private val mediaRecorder: io.getstream.sdk.chat.audio.recording.a_2 = DefaultStreamMediaRecorder(context.applicationContext),
    private val userLookupHandler: UserSearch = DefaultUserLookupHandler(chatClient, cid),
    private val fileToUri: (File) -> String = { file -> Uri.fromFile(file).toString() },
    private val messageLimit: Int = 30,
    private val enforceUniqueReactions: Boolean = true,
    private val maxAttachmentCount: Int = 30,
    private val showSystemMessages: Boolean = true,
    private val deletedMessageVisibility: DeletedMessageVisibility = DeletedMessageVisibility.ALWAYS_VISIBLE,
    private val messageFooterVisibility: MessageFooterVisibility = MessageFooterVisibility.Invisible(),
    private val dateSeparatorHandler: a_2 = a_2.d(),
    private val threadDateSeparatorHandler: a_2 = a_2.e(),
    private val messagePositionHandler: c = c.b(),
    private val showDateSeparatorInEmptyThread: Boolean = false,
    private val showThreadSeparatorInEmptyThread: Boolean = false,
    private val threadLoadOlderToNewer: Boolean = false,
    private val isComposerDraftMessagesEnabled: Boolean = DefaultsHolder.isDraftMessageEnabled(),
) : ViewModelProvider.Factory {

    // Created on first use and then shared by every list and composer ViewModel from this factory;
    // the header ViewModel never touches it. messageLimit is used both here and in the list
    // controller, so one value governs both.
    private val chatState by lazy {
        chatClient.P(
            cid,
            messageLimit,
            chatClient.x1 { CoroutineContextFactory.create(it) },
        )
    }

    /**
     * A map linking ViewModel classes to a lambda expression that acts as a provider for ViewModel instances.
     * This map is used to determine the creation logic for each supported ViewModel class.
     * The keys represent the supported ViewModel classes, while the values are function literals responsible
     * for creating instances of the specific ViewModel.
     */
    private val viewModelProviders: Map<Class<*>, () -> ViewModel> =
        mapOf(
            MessageListHeaderViewModel::class.java to { createHeaderViewModel() },
            MessageListViewModel::class.java to { createMessageListViewModel() },
            MessageComposerViewModel::class.java to { createMessageComposerViewModel() },
        )

    /**
     * Creates new ViewModels.
     *
     * Supported ViewModels:
     * - [MessageListHeaderViewModel]
     * - [MessageListViewModel]
     * - [MessageComposerViewModel].
     *
     * @param modelClass The ViewModel class that should be created.
     * @return The newly created ViewModel instance.
     *
     * @throws IllegalArgumentException If passed [modelClass] is not of one of the supported classes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup is by exact class, so a subclass of a supported ViewModel is rejected. The error
        // lists the supported simple names, e.g. "MessageListHeaderViewModel,
        // MessageListViewModel, MessageComposerViewModel".
        return viewModelProviders[modelClass]?.invoke() as? T
            ?: throw IllegalArgumentException(
                "MessageListViewModelFactory can only create instances of the following " +
                    "classes: ${viewModelProviders.keys.joinToString { it.simpleName }}",
            )
    }

    private fun createHeaderViewModel(): MessageListHeaderViewModel =
        MessageListHeaderViewModel(
            channelId = cid,
            parentMessageId = messageId,
        )

    private fun createMessageListViewModel(): MessageListViewModel {
        // Each call builds a new controller and event map builder. Only chatState and the
        // constructor values are shared between ViewModels.
        val controller =
            MessageListController(
                cid = cid,
                messageEventMapBuilder = EventMapBuilder(),
                threadLoadOlderToNewer = threadLoadOlderToNewer,
                messageId = messageId,
                parentMessageId = parentMessageId,
                messageLimit = messageLimit,
                chatClient = chatClient,
                clientState = clientState,
                chatState = chatState,
                deletedMessageVisibility = deletedMessageVisibility,
                showSystemMessages = showSystemMessages,
                messageFooterVisibility = messageFooterVisibility,
                enforceUniqueReactions = enforceUniqueReactions,
                dateSeparatorHandler = dateSeparatorHandler,
                threadDateSeparatorHandler = threadDateSeparatorHandler,
                messagePositionHandler = messagePositionHandler,
                showDateSeparatorInEmptyThread = showDateSeparatorInEmptyThread,
                showThreadSeparatorInEmptyThread = showThreadSeparatorInEmptyThread,
            )
        return MessageListViewModel(
            controller = controller,
            chatClient = chatClient,
        )
    }

    private fun createMessageComposerViewModel() : MessageComposerViewModel {
        // The composer's attachment limit and draft flag come from the factory's constructor
        // values; mediaRecorder and userLookupHandler are the same instances for every composer
        // created here.
        val controller =
            MessageComposerController(
                channelId = cid,
                chatClient = chatClient,
                chatState = chatState,
                mediaRecorder = mediaRecorder,
                userLookupHandler = userLookupHandler,
                fileToUri = fileToUri,
                config =
                MessageComposerController.b_2(
                    maxAttachmentsCount = maxAttachmentCount,
                    isDraftMessagesEnabled = isComposerDraftMessagesEnabled,
                ),
            )

        // The composer ViewModel wraps only its controller; all configuration lives in the
        // controller.
        return MessageComposerViewModel(controller)
    }
}

/*
 * Stand-in for Stream Chat UI's message view models (io.getstream.chat.android.ui.viewmodel.messages),
 * which no registry here serves. They work on the in-memory ChatClient stand-in: the list follows the
 * channel's messages, the header its channel, the composer builds and sends messages. Only the members
 * this app's callers use; not the maker's code.
 */
package io.getstream.chat.android.ui.viewmodel.messages

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.Edit
import io.getstream.chat.android.ui.common.state.messages.MessageAction
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.common.state.messages.Reply
import io.getstream.chat.android.ui.common.state.messages.composer.MessageComposerState
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Makes the message list, header and composer view models of channel [cid]. */
class MessageListViewModelFactory(private val context: Context, private val cid: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val client = ChatClient.instance()
        return when (modelClass) {
            MessageListViewModel::class.java -> MessageListViewModel(cid, client)
            MessageListHeaderViewModel::class.java -> MessageListHeaderViewModel(cid, client)
            MessageComposerViewModel::class.java -> MessageComposerViewModel(cid, client)
            else -> throw IllegalArgumentException("MessageListViewModelFactory can't create ${modelClass.simpleName}")
        } as T
    }
}

/** Loads the channel (creating it for the connected user on first use) and again on each of its events. */
private fun ChatClient.watchChannel(cid: String, onChannel: (Channel) -> Unit) =
    channel(cid).create(listOfNotNull(getCurrentUser()?.id), emptyMap()).enqueue { result -> result.onSuccess(onChannel) }

class MessageListViewModel(private val cid: String, private val client: ChatClient) : ViewModel() {

    sealed class Event {
        object BackButtonPressed : Event()
    }

    sealed class State {
        object Loading : State()
        data class Result(val messages: List<Message>) : State()
        object NavigateUp : State()
    }

    /** The channel's state that the list follows: the message the next one replies to. */
    class ChannelState(val cid: String, val repliedMessage: StateFlow<Message?>)

    private val modeData = MutableLiveData<MessageMode>(MessageMode.Normal)
    private val stateData = MutableLiveData<State>(State.Loading)
    private val channelData = MutableLiveData<Channel>()

    val mode: LiveData<MessageMode> get() = modeData
    val state: LiveData<State> get() = stateData
    val channel: LiveData<Channel> get() = channelData
    val channelState: StateFlow<ChannelState?> = MutableStateFlow(ChannelState(cid, client.repliedMessage(cid)))

    internal val currentUserId: String? get() = client.getCurrentUser()?.id

    private val subscription = client.channel(cid).subscribe { load() }

    init {
        load()
    }

    private fun load() = client.watchChannel(cid) { channel ->
        channelData.postValue(channel)
        val parentId = (modeData.value as? MessageMode.MessageThread)?.parentMessage?.id
        stateData.postValue(State.Result(channel.messages.filter { it.parentId == parentId }))
    }

    /** Back leaves an open thread, or else asks the screen to close. */
    fun onEvent(event: Event) {
        when (event) {
            Event.BackButtonPressed -> if (modeData.value is MessageMode.MessageThread) {
                modeData.value = MessageMode.Normal
                load()
            } else {
                stateData.value = State.NavigateUp
            }
        }
    }

    override fun onCleared() {
        subscription.dispose()
    }
}

class MessageListHeaderViewModel(private val cid: String, private val client: ChatClient) : ViewModel() {

    private val channelData = MutableLiveData<Channel>()
    private val activeThreadData = MutableLiveData<Message?>(null)

    val channel: LiveData<Channel> get() = channelData
    val members: LiveData<List<Member>> = channelData.map { it.members }
    val activeThread: LiveData<Message?> get() = activeThreadData

    internal val currentUser get() = client.getCurrentUser()

    private val subscription = client.channel(cid).subscribe { load() }

    init {
        load()
    }

    private fun load() = client.watchChannel(cid) { channelData.postValue(it) }

    fun setActiveThread(message: Message) {
        activeThreadData.value = message
    }

    fun resetThread() {
        activeThreadData.value = null
    }

    override fun onCleared() {
        subscription.dispose()
    }
}

class MessageComposerViewModel(private val cid: String, private val client: ChatClient) : ViewModel() {

    private val input = MutableStateFlow("")
    private val composerState = MutableStateFlow(MessageComposerState(ownCapabilities = setOf("send-message")))
    private var messageMode: MessageMode = MessageMode.Normal

    val messageInput: StateFlow<String> get() = input
    val messageComposerState: StateFlow<MessageComposerState> get() = composerState

    init {
        viewModelScope.launch {
            client.clientState.connectionState.collect { state -> composerState.update { it.copy(connectionState = state) } }
        }
    }

    fun setMessageInput(value: String) {
        input.value = value
        composerState.update { it.copy(inputValue = value) }
    }

    /** The message the composer holds: a reply, an edit of an earlier message, or a new one (in the open thread). */
    fun buildNewMessage(message: String = input.value, attachments: List<Attachment> = emptyList()): Message {
        val action = composerState.value.action
        return Message(
            id = (action as? Edit)?.message?.id ?: "",
            cid = cid,
            text = message.trim(),
            attachments = attachments,
            parentId = (messageMode as? MessageMode.MessageThread)?.parentMessage?.id,
            replyTo = (action as? Reply)?.message,
        )
    }

    fun sendMessage(message: Message) {
        client.channel(cid).sendMessage(message).enqueue()
        setMessageInput("")
        composerState.update { it.copy(action = null) }
    }

    fun performMessageAction(action: MessageAction) {
        if (action is Edit) setMessageInput(action.message.text)
        composerState.update { it.copy(action = action) }
    }

    fun dismissMessageActions() {
        if (composerState.value.action is Edit) setMessageInput("")
        composerState.update { it.copy(action = null) }
    }

    fun setMessageMode(mode: MessageMode) {
        messageMode = mode
    }

    fun leaveThread() {
        messageMode = MessageMode.Normal
    }

    /** The in-memory client sends no typing events, so there is nothing to stop. */
    fun stopTyping() = Unit
}

fun MessageListViewModel.bindView(view: MessageListView, lifecycleOwner: LifecycleOwner) {
    state.observe(lifecycleOwner) { state ->
        if (state is MessageListViewModel.State.Result) view.showMessages(state.messages, currentUserId)
    }
}

fun MessageListHeaderViewModel.bindView(view: MessageListHeaderView, lifecycleOwner: LifecycleOwner) {
    channel.observe(lifecycleOwner) { view.showChannel(it, currentUser) }
}

fun MessageComposerViewModel.bindView(
    view: MessageComposerView,
    lifecycleOwner: LifecycleOwner,
    textInputChangeListener: (String) -> Unit = { setMessageInput(it) },
    dismissActionClickListener: () -> Unit = { dismissMessageActions() },
) {
    view.textInputChangeListener = textInputChangeListener
    view.dismissActionClickListener = dismissActionClickListener
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            messageComposerState.collect { view.renderState(it) }
        }
    }
}

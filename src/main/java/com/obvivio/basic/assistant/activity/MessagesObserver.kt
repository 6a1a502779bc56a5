/*
 * Handles each emitted list of chat messages. The adapter is refreshed first. Then the code either
 * scrolls to show lazily loaded older messages, or appends the last message and picks how to
 * scroll for it. Input disabling, feedback, voice-controller disposal and pending forwards all
 * depend on view-model state that is read here. The subscription is added to the activity's
 * message bus.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.model.MessageUIModel
import app.base.rx.ErrorAwareObserver
import io.reactivex.disposables.Disposable

internal class MessagesObserver(private val activity: AssistantActivityV2) : ErrorAwareObserver<List<MessageUIModel>>() {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        activity.getMessageBus().add(d)
    }

    override fun onSuccess(list: List<MessageUIModel>) {
        super.onSuccess(list)
        // An empty list changes nothing: input stays as it is, the adapter is not updated and
        // nothing scrolls.
        if (list.isEmpty()) {
            return
        }
        val viewModel = activity.getMessageViewModel()
        if (viewModel.hasActions()) {
            activity.disableInput()
        } else {
            activity.feedbackListener()
        }
        val latest = viewModel.getLatestTimeStamp()
        val model = list.last()
        // The last item in the list is marked dismissed before the adapter gets the list, and it
        // alone drives the scroll choices below.
        model.dismissed = true
        val oldest = viewModel.getOldestTimeStamp()
        val serverId = model.serverId
        // The newest message is the first one of the conversation, and more than one exists
        val isFirst = serverId != null && oldest == serverId && latest != oldest

        val adapter = activity.getChatAdapter()
        adapter.setMessages(list)

        // A pending lazy load is consumed here, and its flag is cleared first so the next list is
        // handled as a normal update.
        if (viewModel.hasMoreConversationsState()) {
            viewModel.setHasMoreConversations(false)
            val oldCount = viewModel.getCurrentItemCount()
            val size = list.size
            // The diff is how many items were added at the top. For example, 20 items before and
            // 35 now gives 15, so the list scrolls to position 15 after 250 ms.
            val diff = size - oldCount
            IxtevoLogger.debug(
                "debug-ria-messages",
                "Lazy loaded: old=$oldCount, new=$size, diff=$diff",
            )
            // When the diff is zero or negative, no scroll is posted and the method simply ends.
            if (diff > 0) {
                val view = activity.binding.rvAssistant
                view.postDelayed(SmoothScrollRunnable(activity, diff), 250L)
                return
            }
        } else {
            // Outside a lazy load, the last message is also passed to addMessage, and the branches
            // below run at most one scroll action, checked in order.
            activity.getChatAdapter().addMessage(model)
            IxtevoLogger.debug("Ria", "Last msg id: ${model.serverId}")
            IxtevoLogger.debug("Ria", "First server id: $oldest")
            IxtevoLogger.debug("Ria", "Last server id: $latest")
            // A latest timestamp of 0, or a type that isPrOrInMessageType accepts, forces an
            // instant jump to the bottom. Otherwise, user-sent messages cause no scroll at all.
            if (latest == 0L || AssistantManager.isPrOrInMessageType(model.messageType)) {
                IxtevoLogger.debug("debug-ria-messages", "fastScrollToBottom")
                activity.fastScrollToBottom()
            } else if (model.fromUser) {
                return
            } else if (isFirst) {
                IxtevoLogger.debug("Ria", "First message, scrolling to bottom")
                activity.scrollToBottom()
            } else if (oldest == model.serverId) {
                val disposable = activity.getVoiceController()
                if (disposable != null) {
                    disposable.dispose()
                }
                if (activity.isForwardPending()) {
                    activity.sendPendingForward()
                }
                if (!activity.isVoiceActiveOf()) {
                    activity.scrollToBottom()
                }
            } else if (latest == model.serverId) {
                val disposable2 = activity.getVoiceController()
                if (disposable2 != null) {
                    disposable2.dispose()
                }
                if (activity.isForwardPending()) {
                    activity.sendPendingForward()
                }
                activity.onLatestMessageReceived()
            }
        }
    }
}

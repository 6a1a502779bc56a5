/*
 * Handles each list of message UI models for the assistant screen: it hands its subscription to
 * the activity's disposables, pushes the list to the adapter and decides how to scroll. An empty
 * list does nothing at all. The scrolling choice compares the last message's server id with the
 * view model's first and last server ids, and also depends on who sent the message and on its
 * type.
 */
package com.obvivio.basic.assistant.activity

import android.view.View
import app.base.rx.ErrorAwareObserver
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.model.MessageUIModel
import io.reactivex.disposables.Disposable

class MessageListObserver internal constructor(private val activity: AssistantActivity) :
    ErrorAwareObserver<List<MessageUIModel>>() {

    override fun onSubscribe(disposable: Disposable) {
        super.onSubscribe(disposable)
        activity.disposables.c(disposable)
    }

    override fun onSuccess(t: List<MessageUIModel>) {
        super.onSuccess(t)

        if (t.isNotEmpty()) {
            // During silent loading the fetch is stopped instead of showing the bottom view.
            if (activity.mViewModel.isPerformingSilentLoading) {
                activity.stopFetching()
            } else {
                activity.showBottomView()
            }

            val lastServerId = activity.mViewModel.lastServerId
            val msg = t.last()
            val firstServerId = activity.mViewModel.firstServerId
            // True only when the message's id equals firstServerId and the two view model ids
            // differ: first 5, last 9 and message 5 gives true, while first and last both 5 gives
            // false; a null message id gives false.
            val firstMessage = msg.serverId?.let {
                firstServerId == it && lastServerId != firstServerId
            } ?: false

            activity.adapter.updateData(t)
            activity.adapter.onLastMessageUpdated(msg)
            IxtevoLogger.d("Ria", "Last msg id: ${msg.serverId}")
            IxtevoLogger.d("Ria", "First server id: $firstServerId")
            IxtevoLogger.d("Ria", "Last server id: $lastServerId")

            // A zero lastServerId, or a message type matched by isPrOrInMessageType, falls to the
            // else branch: scroll to latest, then reset input if a question prefill is set.
            if (lastServerId != 0L && !AssistantManager.isPrOrInMessageType(msg.messageType)) {
                // Messages from the user still update the adapter but never trigger scrolling
                // here.
                if (msg.isFromUser) {
                    return
                }
                if (firstMessage) {
                    IxtevoLogger.d("Ria", "First message, scrolling to bottom")
                    activity.scrollToBottomSmooth()
                    return
                }
                // Reached for a first-id match only when the first and last ids are equal; the
                // return keeps the last-id branch below from also running.
                msg.serverId?.takeIf { fid -> firstServerId == fid }?.let {
                    activity.timeoutDisposable?.dispose()
                    if (activity.isResumeNeeded) {
                        activity.hideLoadingAnimation()
                    }
                    activity.binding.ivScrollDown.visibility = View.VISIBLE
                    activity.scrollToBottomSmooth()
                    return
                }
                // Same cleanup as the first-id match, but it calls onScrolledToBottom instead of
                // scrolling.
                msg.serverId?.takeIf { lid -> lastServerId == lid }?.let {
                    activity.timeoutDisposable?.dispose()
                    if (activity.isResumeNeeded) {
                        activity.hideLoadingAnimation()
                    }
                    activity.binding.ivScrollDown.visibility = View.VISIBLE
                    activity.onScrolledToBottom()
                }
            } else {
                activity.scrollToLatest()
                if (activity.questionPrefill != null) {
                    activity.resetInputState()
                }
            }
        }
    }
}

/*
 * Rx observer that asks the message view model to check for and fetch older conversations each
 * time an event arrives, passing the chat adapter's current item count.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.AbstractApiObserver
import io.reactivex.disposables.Disposable

internal class LazyLoadObserver(private val activity: AssistantActivityV2) : AbstractApiObserver<Any>() {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // The subscription goes to the activity through addToDisposer after the base class has
        // handled it.
        activity.addToDisposer(d)
    }

    /**
     * The event value is ignored, since only its arrival matters.
     */
    override fun onNext(event: Any) {
        IxtevoLogger.debug("debug-ria-messages", "Lazy load old conversation")
        val model = activity.getMessageViewModel()
        val adapter = activity.getChatAdapter()
        model.checkAndFetchOldConversations(adapter.itemCount)
    }
}

/*
 * Timer task that, when it fires, hides voice input and clears the pending search. It shows
 * freemium again only if the chat has items and is not loading.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.base.AppLogger as IxtevoLogger
import java.util.TimerTask

internal class ViewCallbacks(private val activity: AssistantActivityV2) : TimerTask() {

    override fun run() {
        IxtevoLogger.debug("Ria", "Timer finished")
        // A java.util.Timer runs tasks on its own background thread, so the view changes are
        // posted to the UI thread.
        activity.runOnUiThread {
            resetAfterTimeout(activity)
        }
    }

    private fun resetAfterTimeout(v: AssistantActivityV2) {
        v.setVoiceInputVisible(false)
        v.setPendingSearch(false)
        val adapter = v.getChatAdapter()
        // An empty chat stops after the reset and leaves freemium visibility unchanged.
        if (adapter.isEmpty) {
            return
        }
        if (!adapter.isLoading()) {
            v.getMessageViewModel().setFreemiumVisible(true)
        }
    }
}

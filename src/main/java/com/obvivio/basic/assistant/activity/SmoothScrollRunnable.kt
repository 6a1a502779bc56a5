/*
 * Runnable that smoothly scrolls the assistant list to a fixed adapter position when it runs,
 * ignoring any exception thrown by the scroll.
 */
package com.obvivio.basic.assistant.activity

internal class SmoothScrollRunnable(private val activity: AssistantActivityV2, private val position: Int) : Runnable {

    override fun run() {
        try {
            activity.binding.rvAssistant.smoothScrollToPosition(position)
        } catch (ignored: Exception) {
        }
    }
}

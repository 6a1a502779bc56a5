package com.obvivio.basic.assistant.activity

internal class MoveCursorToEndRunnable(private val activity: AssistantActivityV2) : Runnable {

    override fun run() {
        try {
            // Any exception here is swallowed, so a failed cursor move cannot crash.
            activity.binding.firstInput.setSelection(activity.binding.firstInput.text.length)
        } catch (ignored: Exception) {
        }
    }
}

package com.obvivio.basic.assistant.activity

/**
 * Puts the question input's cursor after its last character.
 */
class MoveCursorToEndRunnable(activity: AssistantActivityV2) : Runnable {

    private val activity: AssistantActivityV2 = activity

    override fun run() {
        // Any exception from the input view is swallowed, so the runnable never throws.
        try {
            activity.binding.firstInput.let {
                it.setSelection(it.text.length)
            }
        } catch (ignored: Exception) {
        }
    }
}

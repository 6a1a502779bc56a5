package com.obvivio.basic.assistant.activity

/**
 * Puts the search input cursor after its last character.
 */
class MoveCursorToEndRunnable(activity: AssistantActivity) : Runnable {

    private val activity: AssistantActivity = activity

    override fun run() {
        // Any exception from the input view is swallowed, so the runnable never throws.
        try {
            activity.binding.searchInput.let {
                it.setSelection(it.text.length)
            }
        } catch (ignored: Exception) {
        }
    }
}

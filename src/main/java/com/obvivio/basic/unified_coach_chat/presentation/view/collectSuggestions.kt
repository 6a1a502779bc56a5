/*
 * Collects the chat view model's suggestions flow into a SuggestionsCollector bound to this
 * activity. The call suspends while collection runs, so code after it in the same coroutine waits
 * until the flow completes.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

internal suspend fun ChannelActivity.collectSuggestions() {
    this.getStreamChatViewModelOf().suggestionsFlow().collect(
        collector = SuggestionsCollector(activity = this)
    )
}

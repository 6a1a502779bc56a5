/*
 * Suspend block that speaks an HTML message through the activity's text-to-speech, then resets its
 * pending refresh.
 */
package com.obvivio.basic.assistant.activity

import com.obvivio.basic.assistant.AssistantManager
import kotlinx.coroutines.CoroutineScope

internal final class SpeakMessageCoroutine(
    private val activity: AssistantActivityV2,
    private val message: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AssistantManager.speakHtmlMessage(
            AssistantActivityV2.getTextToSpeech(activity),
            message
        )
        // Skipped if speakHtmlMessage throws, which leaves the flag unchanged.
        AssistantActivityV2.setPendingRefresh(activity, false)
    }
}

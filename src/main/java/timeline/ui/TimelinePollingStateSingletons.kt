/*
 * Turns a TrackerMessage into the content shown inside an AnimatedContent transition: Progress and
 * Failure pass their message to showPollingText, Notice passes it to showPollingDone, and any
 * other message renders nothing.
 */
package timeline.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.obvivio.new_gen.timeline.TrackerMessage

private object TimelinePollingStateSingletons {
    @Composable
    fun AnimatedContentScope.PollingStateContent(newState: TrackerMessage) {
        when (newState) {
            is TrackerMessage.Progress -> showPollingText(newState.message)
            is TrackerMessage.Failure -> showPollingText(newState.message)
            is TrackerMessage.Notice -> showPollingDone(newState.message)
            else -> {}
        }
    }

    /**
     * Stored once so that every caller passes the same lambda instance.
     */
    val pollingStateLambda: @Composable AnimatedContentScope.(TrackerMessage) -> Unit =
        { PollingStateContent(it) }
}

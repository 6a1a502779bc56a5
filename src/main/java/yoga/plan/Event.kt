/*
 * Single-use UI events: each instance can be consumed once, after which consume returns null, so a
 * replayed event isn't acted on twice.
 */
package yoga.plan

import com.obvivio.basic.models.Expert
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem

sealed class Event {
    /**
     * Per instance; set on the first consume and never reset.
     */
    private var handled = false

    // Hands the event out only once; later calls return null
    fun consume(): Event? =
        if (handled) {
            null
        } else {
            handled = true
            this
        }

    class ItemsLoaded(val data: List<YogaInfoItem>) : Event()

    class ExpertSelected(val expert: Expert?) : Event()

    class YogaItemSelected(val yogaInfoItem: YogaInfoItem) : Event()

    class RetryEvent : Event()

    class DismissEvent : Event()

    class ErrorEvent(private val error: Throwable) : Event()

    class LoadingEvent : Event()

    class EmptyEvent : Event()
}

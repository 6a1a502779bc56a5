package app.ui.events

import com.obvivio.base.events.BaseEvent
import com.obvivio.basic.utils.ObvivioUtils

/**
 * Subclass of BaseEvent whose refresh also requests the user's points after the base refresh.
 */
class PointsRefreshEvent : BaseEvent() {

    fun refresh() {
        // The event is posted first so its work is done before the points fetch starts.
        post()
        ObvivioUtils.fetchUserPoints()
    }
}

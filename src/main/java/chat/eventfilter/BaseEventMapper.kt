/*
 * Routes chat events to SyncActions by event kind: watch events go to mapWatchEvent, channel
 * events go to mapChannelEvent, and anything else is skipped. Both mappings are open, so
 * subclasses can match more types first and fall back here.
 */
package chat.eventfilter

import chat.events.ActivityCheckoutV2Binding
import chat.events.AnalyticsTracker2
import com.obvivio.basic.contacts_experiment.ui.presentation.activity.BaseBindingActivity
import chat.events.BookAppointmentUiData
import chat.events.ButtonConfig2
import chat.events.ChatEvent
import chat.events.DateRow
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject

/**
 * Mapper containing mapping logic that does not depend on channel state.
 * Subclasses override the mappings to add channel-state-dependent handling.
 */
abstract class BaseEventMapper : EventMapper {

    override fun toAction(event: ChatEvent, filter: FilterObject, cachedChannel: Channel?): SyncAction {
        // Branches are tried in order, so an event that is both a BookAppointmentUiData and a
        // DateRow is handled as a watch event.
        return when (event) {
            is BookAppointmentUiData -> mapWatchEvent(event, filter)
            is DateRow -> mapChannelEvent(event, filter, cachedChannel)
            else -> SyncAction.Skip
        }
    }

    open fun mapWatchEvent(
        event: BookAppointmentUiData,
        filter: FilterObject,
    ): SyncAction = when (event) {
        is ButtonConfig2 -> SyncAction.RemoveChannel(event.cid)
        is ActivityCheckoutV2Binding -> SyncAction.RemoveChannel(event.cid)
        is BaseBindingActivity -> SyncAction.RemoveChannel(event.cid)
        is AnalyticsTracker2 -> SyncAction.WatchAndAdd(event.cid)
        else -> SyncAction.Skip
    }

    /**
     * With no explicit cases, the base mapping skips every channel event, and subclasses must
     * supply channel handling.
     */
    open fun mapChannelEvent(
        event: DateRow,
        filter: FilterObject,
        cachedChannel: Channel?,
    ): SyncAction = when (event) {
        else -> SyncAction.Skip
    }
}

/*
 * Extends the base routing with decisions that consult the cached channel map, keyed by cid, and
 * the signed-in user. Membership events about the current user remove a cached channel or add a
 * missing one. Non-system messages add a missing channel. Unmatched events fall through to the
 * base mappings. When the channel map has no value yet, the add-if-missing and remove-if-present
 * checks skip.
 */
package chat.eventfilter

import chat.events.AppointmentComponents
import chat.events.BookAppointmentUiData
import chat.events.ChannelMemberEvent
import chat.events.ChannelWatchEvent
import chat.events.ChartPaddingKt
import chat.events.CidWatchEvent
import chat.events.DateRow
import chat.events.MealDetailsSlots
import chat.events.MemberWatchEvent
import extensions.withMember
import extensions.withMembership
import flow.ValueFlow
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.User
import state.CurrentUserState

/**
 * Channel-cache aware mapper implementation.
 */
open class ChannelCacheEventMapper(
    private val channels: ValueFlow<Map<String, Channel>>,
    private val clientState: CurrentUserState,
) : BaseEventMapper() {

    /**
     * These cases are tried before the base ones, so a matching event never reaches the base
     * mapping.
     */
    override fun mapWatchEvent(
        event: BookAppointmentUiData,
        filter: FilterObject,
    ): SyncAction = when (event) {
        is ChannelWatchEvent -> SyncAction.WatchAndAdd(event.cid)
        is CidWatchEvent -> SyncAction.WatchAndAdd(event.cid)
        is MemberWatchEvent -> userMembershipAction(event.cid, event.member)
        else -> super.mapWatchEvent(event, filter)
    }

    override fun mapChannelEvent(
        event: DateRow,
        filter: FilterObject,
        cachedChannel: Channel?,
    ): SyncAction = when (event) {
        is ChartPaddingKt -> messageAction(event, cachedChannel)
        is MealDetailsSlots -> userMembershipAction(event.cid, event.member)
        is ChannelMemberEvent -> memberAction(cachedChannel, event.member)
        is AppointmentComponents -> membershipAction(cachedChannel, event.member)
        else -> super.mapChannelEvent(event, filter, cachedChannel)
    }

    private fun membershipAction(channel: Channel?, member: Member): SyncAction {
        // A null channel or membership makes the left side null, so any member with a user id is
        // skipped. On a match the channel goes to AddChannel even if it is already cached.
        return if (channel?.membership?.userId == member.userId) {
            val memberChannel = channel.withMember(member).withMembership(member)
            SyncAction.AddChannel(memberChannel)
        } else {
            SyncAction.Skip
        }
    }

    private fun messageAction(
        event: ChartPaddingKt,
        channel: Channel?,
    ): SyncAction {
        // excluding system events
        return if (event.message.type == "system") {
            SyncAction.Skip
        } else {
            addChannelIfMissing(channel)
        }
    }

    private fun userMembershipAction(
        cid: String,
        member: Member,
    ): SyncAction {
        // With no signed-in user the id is null, so a member with a user id is skipped. Example:
        // current user u1, member u1 and a cached cid give RemoveChannel(cid), while member u2
        // gives Skip.
        return if (member.userId != clientState.user.value?.id) {
            SyncAction.Skip
        } else {
            removeChannelIfPresent(cid)
        }
    }

    protected fun addChannelIfMissing(channel: Channel?): SyncAction {
        // Skips when the cache has no value yet, when no channel is given, or when its cid is
        // already a key; only an uncached channel is added.
        val current = channels.value ?: return SyncAction.Skip
        return if (channel == null || current.containsKey(channel.cid)) {
            SyncAction.Skip
        } else {
            SyncAction.AddChannel(channel)
        }
    }

    protected fun memberAction(
        channel: Channel?,
        member: Member,
    ): SyncAction {
        // Only a change about the current user's own membership can add the channel.
        return if (clientState.user.value?.id == member.userId) {
            addChannelIfMissing(channel)
        } else {
            SyncAction.Skip
        }
    }

    protected fun removeChannelIfPresent(cid: String): SyncAction {
        // An uncached cid is skipped, so a RemoveChannel always names a key present when checked.
        val current = channels.value ?: return SyncAction.Skip
        return if (current.containsKey(cid)) {
            SyncAction.RemoveChannel(cid)
        } else {
            SyncAction.Skip
        }
    }

    private companion object
}

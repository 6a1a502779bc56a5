package chat.rules

import chat.util2.shouldShowBoundary
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import messagelist.MessageFooterVisibility
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** When a message closes its group and shows a footer (chat.util2.MessageGroupingUtils). */
class MessageGroupingTest {

    private val anna = User(id = "anna")
    private val coach = User(id = "coach")

    private fun msg(user: User, at: Long, deleted: Boolean = false, edited: Boolean = false) = Message(
        id = "$at", user = user, createdAt = Date(at),
        deletedAt = if (deleted) Date(at) else null,
        messageTextUpdatedAt = if (edited) Date(at) else null,
    )

    @Test
    fun timeGapClosesTheGroupOnAnotherSenderOrALongPause() {
        val gap = MessageFooterVisibility.TimeGap(60_000L)
        val first = msg(anna, 0)
        assertFalse(gap.shouldShowBoundary(first, false, msg(anna, 30_000)))
        assertTrue(gap.shouldShowBoundary(first, false, msg(anna, 90_000)))
        assertTrue(gap.shouldShowBoundary(first, false, msg(coach, 1_000)))
        assertTrue(gap.shouldShowBoundary(first, false, msg(anna, 1_000, deleted = true)))
    }

    @Test
    fun aDeletedMessageNeverClosesAGroupUnlessItIsTheLast() {
        val gap = MessageFooterVisibility.TimeGap(60_000L)
        val deleted = msg(anna, 0, deleted = true)
        assertFalse(gap.shouldShowBoundary(deleted, false, msg(coach, 500_000)))
        assertTrue(gap.shouldShowBoundary(deleted, true, msg(coach, 500_000)))
    }

    @Test
    fun theLastOrAnEditedMessageShowsItsFooterExceptWithNever() {
        val last = msg(anna, 0)
        val edited = msg(anna, 0, edited = true)
        val next = msg(anna, 1_000)
        assertTrue(MessageFooterVisibility.LastInGroup.shouldShowBoundary(last, false, null))
        assertTrue(MessageFooterVisibility.LastInGroup.shouldShowBoundary(edited, false, next))
        assertFalse(MessageFooterVisibility.Never.shouldShowBoundary(last, true, null))
        assertFalse(MessageFooterVisibility.Never.shouldShowBoundary(edited, true, next))
    }

    @Test
    fun alwaysAndLastInGroupFollowTheirNames() {
        val m = msg(anna, 0)
        val next = msg(anna, 1_000)
        assertTrue(MessageFooterVisibility.Always.shouldShowBoundary(m, false, next))
        assertFalse(MessageFooterVisibility.LastInGroup.shouldShowBoundary(m, false, next))
        assertTrue(MessageFooterVisibility.LastInGroup.shouldShowBoundary(m, true, next))
    }
}

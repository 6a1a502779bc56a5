package chat.rules

import app.chat.messages.checkDeletable
import app.chat.messages.isBounced
import app.chat.messages.isFailed
import app.chat.messages.isThreadMessage
import app.chat.messages.pickLatestMessage
import chat.lastmessage.resolveLastMessageAt
import common.error.ResultError
import io.getstream.chat.android.client.errors.cause.MessageModerationDeletedException
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.MessageModerationAction
import io.getstream.chat.android.models.MessageModerationDetails
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User
import io.getstream.result.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** The rules a coach chat message rests on: deleting, failing, threads, and the channel's last-message time. */
class MessageRulesTest {

    private val me = User(id = "me")

    @Test
    fun onlySyncedRegularMessagesMayBeDeletedOnTheServer() {
        assertTrue(Message(id = "1", user = me, type = "regular").checkDeletable("me") is Result.Success)
        for (status in listOf(SyncStatus.IN_PROGRESS, SyncStatus.SYNC_NEEDED, SyncStatus.FAILED_PERMANENTLY)) {
            val result = Message(id = "2", user = me, type = "regular", syncStatus = status).checkDeletable("me")
            assertTrue(status.name, (result as Result.Failure).value is ResultError.GenericError)
        }
        assertTrue(Message(id = "3", user = me, type = "ephemeral").checkDeletable("me") is Result.Failure)
    }

    @Test
    fun aBouncedErrorMessageOfMineFailsWithTheModerationCause() {
        val bounced = Message(
            id = "b1", user = me, type = "error",
            moderationDetails = MessageModerationDetails(action = MessageModerationAction.bounce),
        )
        assertTrue(bounced.isBounced())
        val failure = bounced.checkDeletable("me") as Result.Failure
        val error = failure.value as ResultError.ThrowableError
        assertTrue(error.cause is MessageModerationDeletedException)
        // Someone else's bounced message is only a local error.
        assertTrue((bounced.checkDeletable("other") as Result.Failure).value is ResultError.GenericError)
    }

    @Test
    fun failedAndThreadStatesComeFromTypeSyncAndParent() {
        assertTrue(Message(type = "error").isFailed())
        assertTrue(Message(type = "regular", syncStatus = SyncStatus.FAILED_PERMANENTLY).isFailed())
        assertFalse(Message(type = "regular").isFailed())
        assertTrue(Message(parentId = "p").isThreadMessage())
        assertTrue(Message(threadParticipants = listOf(me)).isThreadMessage())
        assertFalse(Message(parentId = "").isThreadMessage())
    }

    @Test
    fun pickLatestTakesTheLastOnlyWhenItIsNewer() {
        val old = Message(id = "old", createdAt = Date(1_000))
        val new = Message(id = "new", createdAt = Date(2_000))
        assertSame(new, listOf(old, new).pickLatestMessage())
        assertSame(new, listOf(new, old).pickLatestMessage())
        assertSame(old, listOf(old).pickLatestMessage())
        assertNull(emptyList<Message>().pickLatestMessage())
    }

    @Test
    fun lastMessageAtOnlyMovesForwardAndSkipsHiddenMessages() {
        val current = Date(5_000)
        assertEquals(Date(9_000), resolveLastMessageAt(Message(createdAt = Date(9_000)), current, false))
        assertEquals(current, resolveLastMessageAt(Message(createdAt = Date(1_000)), current, false))
        assertEquals(Date(8_000), resolveLastMessageAt(Message(createdLocallyAt = Date(8_000), createdAt = Date(9_000)), current, false))
        assertEquals(current, resolveLastMessageAt(Message(createdAt = Date(9_000), shadowed = true), current, false))
        assertEquals(current, resolveLastMessageAt(Message(createdAt = Date(9_000), type = "system"), current, true))
        assertEquals(Date(9_000), resolveLastMessageAt(Message(createdAt = Date(9_000), type = "system"), current, false))
        assertEquals(current, resolveLastMessageAt(Message(createdAt = Date(9_000), parentId = "p"), current, false))
        assertEquals(Date(9_000), resolveLastMessageAt(Message(createdAt = Date(9_000), parentId = "p", showInChannel = true), null, false))
        assertNull(resolveLastMessageAt(Message(), null, false))
    }
}

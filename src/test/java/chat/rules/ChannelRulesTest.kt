package chat.rules

import androidx.test.core.app.ApplicationProvider
import chat.util2.getChannelInitials
import chat.util2.isDirectMessage
import chat.util2.userInitials
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.User
import io.getstream.result.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Channel and user rules of the coach chat list: initials and one-to-one channels. */
@RunWith(RobolectricTestRunner::class)
class ChannelRulesTest {

    @Test
    fun initialsTakeTheFirstLetterOfTheFirstTwoWords() {
        assertEquals("JD", User(name = "  john   doe smith ").userInitials)
        assertEquals("C", Channel(name = "coach").getChannelInitials())
        assertEquals("", User(name = "").userInitials)
    }

    @Test
    fun aChannelIsDirectOnlyWithTwoMembersIncludingTheConnectedUser() {
        val client = ChatClient.Builder("key", ApplicationProvider.getApplicationContext()).build()
        val me = User(id = "me", name = "Me")
        val coach = Member(user = User(id = "coach"))
        val other = Member(user = User(id = "other"))
        val pair = Channel(members = listOf(Member(user = me), coach))
        // Nobody connected: no channel is one's own.
        assertFalse(pair.isDirectMessage)

        assertTrue(client.connectUser(me, "token").execute() is Result.Success)
        assertTrue(pair.isDirectMessage)
        assertFalse(Channel(members = listOf(coach, other)).isDirectMessage)
        assertFalse(Channel(members = listOf(Member(user = me), coach, other)).isDirectMessage)
        client.disconnect(true).execute()
    }
}

package app.challenge.view

import android.content.ContentValues
import app.binding3.ImageTwoTextsViewBinding
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.GroupChatActivity
import com.obvivio.basic.providers.FirebaseMessageProvider
import com.obvivio.basic.start.StartRoute
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A group's running challenge in its chat: the chat asks the server for the group's challenge and shows its card
 * above the messages (ChallengeCardRenderer); an ongoing challenge shows its title and its task's call to action,
 * a challenge whose task the user submitted shows the welcome card instead.
 */
@RunWith(RobolectricTestRunner::class)
class GroupChallengeCardTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun iso(offsetDays: Int): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(Date(System.currentTimeMillis() + offsetDays * 86_400_000L))

    private fun openChat(groupId: Int, challenge: String): FrameLayout {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "group$groupId@example.com", registered = true)
        server.store.setting("group_challenges").add("$groupId", JsonParser.parseString(challenge))
        val app = ObvivioApp.getInstance()
        app.contentResolver.insert(FirebaseMessageProvider.groupInfoUri, ContentValues().apply {
            put("group_id", groupId)
            put("ch_id", 7)
            put("name", "Walkers $groupId")
            put("display_name", "Walkers $groupId")
            put("is_deleted", 0)
            put("is_assistant_group", 0)
        })
        val controller = Robolectric.buildActivity(GroupChatActivity::class.java, GroupChatActivity.createIntent(app, "$groupId")).setup()
        val chat = controller.get()
        val title = chat.findViewById<TextView>(R.id.textGroupTitle)
        assertTrue(StartRoute.waitFor { title.text.toString() == "Walkers $groupId" })
        // The card needs the group's row; the user comes back to the chat once it has loaded, and the chat asks again.
        controller.pause().stop().restart().start().resume()
        val container = chat.findViewById<FrameLayout>(R.id.framePreviewContainer)
        assertTrue(StartRoute.waitFor { container.childCount > 0 })
        return container
    }

    @Test
    fun ongoingChallengeShowsItsCardWithTheTask() {
        val container = openChat(5151, """
            {"challenge_id": 31, "title": "Walk 5k steps", "subtitle": "Every day this week",
             "starts_at": "${iso(-1)}", "ends_at": "${iso(3)}",
             "task": {"display_text": "Log today's walk", "link": "hmein://activity/WalkActivity", "task_type": "photo", "is_submitted": false}}
        """.trimIndent())
        val shown = texts(container)
        assertTrue(shown, shown.contains("Walk 5k steps"))
        assertTrue(shown, shown.contains("Log today's walk"))
    }

    @Test
    fun submittedTaskShowsTheWelcomeCard() {
        val container = openChat(5152, """
            {"challenge_id": 32, "title": "Walk 5k steps", "starts_at": "${iso(-1)}", "ends_at": "${iso(3)}",
             "task": {"display_text": "Log today's walk", "task_type": "photo", "is_submitted": true}}
        """.trimIndent())
        val card = ImageTwoTextsViewBinding.bind(container.getChildAt(0))
        val name = ObvivioApp.getInstance().profile.displayName
        assertEquals(container.context.getString(R.string.welcome_user_name, name), card.secondText.text.toString())
    }

    private fun texts(view: android.view.View): String =
        if (view is TextView) view.text.toString()
        else if (view is android.view.ViewGroup) (0 until view.childCount).joinToString("|") { texts(view.getChildAt(it)) } else ""
}

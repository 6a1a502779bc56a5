package com.obvivio.basic.unified_coach_chat.presentation.view

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.result.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The coach tab's chat button opens the coach channel the server names for the user; a message typed in its composer
 * and sent shows in the message list and is held in the chat client's channel.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelActivityTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun sentMessageShowsInTheCoachChannel() {
        val server = StartRoute.prepare()
        val email = "coach-chat-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val userId = server.store.findUser(email)!!.id

        // As the coach tab's chat button opens it
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChannelActivity.start(host, "coach_tab", null)
        val chat = StartRoute.open(shadowOf(host).nextStartedActivity)
        val list = chat.findViewById<MessageListView>(R.id.messageList)
        assertTrue(server.log.toString(), StartRoute.waitFor(5_000) { list.visibility == View.VISIBLE })

        val composer = chat.findViewById<MessageComposerView>(R.id.messageComposer)
        findEditText(composer)!!.setText("Can I swap rice for millets?")
        val send = composer.findViewById<View>(R.id.threeIconsThird)
        StartRoute.waitFor(1_000) { send.isShown && send.isEnabled }
        send.performClick()

        assertTrue(StartRoute.texts(chat).toString(), StartRoute.waitFor(3_000) { "Can I swap rice for millets?" in StartRoute.texts(chat) })
        val channel = ChatClient.instance().queryChannel("messaging", "coach_$userId").execute()
        val messages = (channel as Result.Success).value.messages
        assertEquals(listOf("Can I swap rice for millets?"), messages.map { it.text })
        assertEquals("$userId", messages.single().user.id)
    }
}

package com.obvivio.basic.assistant.activity

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.assistant.database.AssistantDB
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The assistant chat, as AssistantActivity's launcher opens it: a typed question goes to the local stand-in's
 * ria/app/response, and the assistant's answer shows below it.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantChatTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        Thread { AssistantDB.clearMessages() }.apply { start(); join() } // Room refuses the main thread
    }

    @Test
    fun typedQuestionGetsTheAssistantsAnswer() {
        val server = StartRoute.prepare()
        server.store.setting("ria_answers").addProperty("How much water today?", "Two glasses so far: six to go.")
        StartRoute.signIn(StartRoute.newUserStart(), server, "ria@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<Context>()
        val chat = StartRoute.open(AssistantActivity.launcher.createIntent(app, "fab")) as AssistantActivityV2

        val asked = server.store.getRecords("ria_questions").size // (the shared stand-in keeps earlier tests' questions)
        chat.binding.firstInput.setText("How much water today?")
        chat.binding.ibSend.performClick()

        val list = chat.binding.rvAssistant
        val answered = StartRoute.waitFor(10_000) {
            list.adapter?.itemCount == 2 && list.getChildAt(1)?.findViewById<TextView>(R.id.tvMsg) != null
        }
        assertTrue(StartRoute.describe(chat), answered)
        assertEquals("How much water today?", list.getChildAt(0).findViewById<TextView>(R.id.messageText).text.toString().trim())
        assertEquals("Two glasses so far: six to go.", list.getChildAt(1).findViewById<TextView>(R.id.tvMsg).text.toString())
        assertEquals("", chat.binding.firstInput.text.toString())
        assertEquals(asked + 1, server.store.getRecords("ria_questions").size)
    }

}

package com.obvivio.basic.assistant.activity

import android.content.Context
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.assistant.database.AssistantDB
import com.obvivio.basic.start.StartRoute
import io.noties.markwon.core.spans.StrongEmphasisSpan
import io.noties.markwon.ext.tables.TableRowSpan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The assistant chat shows its answers' markdown rendered (markdown.MarkdownTextRenderer): bold text and a table
 * that the local stand-in answers with.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantMarkdownAnswerTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        Thread { AssistantDB.clearMessages() }.apply { start(); join() } // Room refuses the main thread
    }

    @Test
    fun answerMarkdownIsRendered() {
        val server = StartRoute.prepare()
        val answer = "You are **on track** today.\n\n| Meal | kcal |\n|---|---|\n| Lunch | 450 |\n| Dinner | 600 |\n"
        server.store.setting("ria_answers").addProperty("How am I doing?", answer)
        StartRoute.signIn(StartRoute.newUserStart(), server, "ria.md@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<Context>()
        val chat = StartRoute.open(AssistantActivity.launcher.createIntent(app, "fab")) as AssistantActivityV2

        chat.binding.firstInput.setText("How am I doing?")
        chat.binding.ibSend.performClick()

        val list = chat.binding.rvAssistant
        val answered = StartRoute.waitFor(10_000) {
            list.adapter?.itemCount == 2 && answerRow(list)?.findViewById<TextView>(R.id.tvMsg) != null
        }
        assertTrue(StartRoute.describe(chat), answered)
        val shown = answerRow(list)!!.findViewById<TextView>(R.id.tvMsg).text as Spanned
        val text = shown.toString()
        assertFalse(text, text.contains("**") || text.contains("|---"))
        val bold = shown.getSpans(0, shown.length, StrongEmphasisSpan::class.java).single()
        assertEquals("on track", text.substring(shown.getSpanStart(bold), shown.getSpanEnd(bold)))
        assertEquals(3, shown.getSpans(0, shown.length, TableRowSpan::class.java).size) // header and two rows
    }

    /** The answer's row, the list's second item: a tall answer may push the question's row out of the list's view. */
    private fun answerRow(list: RecyclerView): View? = list.findViewHolderForAdapterPosition(1)?.itemView
}

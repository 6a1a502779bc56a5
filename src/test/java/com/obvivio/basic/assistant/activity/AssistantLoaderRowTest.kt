package com.obvivio.basic.assistant.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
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
 * While the assistant chat awaits its answer, the loader row (views.StreamingQuariRioVH) shows below the question,
 * flipping through the loader's texts; the answer takes its place.
 */
@RunWith(RobolectricTestRunner::class)
class AssistantLoaderRowTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        Thread { AssistantDB.clearMessages() }.apply { start(); join() } // Room refuses the main thread
    }

    @Test
    fun loaderShowsUntilTheAnswerComes() {
        val server = StartRoute.prepare()
        server.store.setting("ria_answers").addProperty("Any tips for dinner?", "A light soup and salad.")
        StartRoute.signIn(StartRoute.newUserStart(), server, "ria.loader@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<Context>()
        val chat = StartRoute.open(AssistantActivity.launcher.createIntent(app, "fab")) as AssistantActivityV2

        chat.binding.firstInput.setText("Any tips for dinner?")
        chat.binding.ibSend.performClick()
        // The answer comes back through the main looper: lay the list out before it runs.
        val list = chat.binding.rvAssistant
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)

        assertEquals(2, list.adapter?.itemCount)
        val loader = list.getChildAt(1)
        assertEquals(View.VISIBLE, loader.findViewById<View>(R.id.flLoading).visibility)
        val flipper = loader.findViewById<AdapterViewFlipper>(R.id.adapterViewFlipper)
        assertTrue(flipper.isFlipping)
        val texts = app.resources.getStringArray(R.array.quariRioMessages).toList()
        val shown = (flipper.currentView as ViewGroup).getChildAt(0) as TextView // the flipper frames each item
        assertTrue(shown.text.toString() in texts)

        val answered = StartRoute.waitFor(10_000) {
            list.adapter?.itemCount == 2 && list.getChildAt(1)?.findViewById<TextView>(R.id.tvMsg) != null
        }
        assertTrue(StartRoute.describe(chat), answered)
        assertEquals("A light soup and salad.", list.getChildAt(1).findViewById<TextView>(R.id.tvMsg).text.toString())
    }
}

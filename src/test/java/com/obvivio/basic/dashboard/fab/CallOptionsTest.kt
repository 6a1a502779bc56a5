package com.obvivio.basic.dashboard.fab

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.webpage.CallSlotsFragment
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.dashboard.fab.view.CallOptionsActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The call-back link opens the call slot sheet; with no slots to offer (the local stand-in has none, nor do stored options) the sheet closes, and so does the screen. */
@RunWith(RobolectricTestRunner::class)
class CallOptionsTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun callBackLinkShowsTheSlotSheet() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val link = Uri.parse("hmein://activity/CallOptionsActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CallOptionsActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(CallOptionsActivity::class.java, next).setup().get()
        val shown = screen.supportFragmentManager.fragments.map { it.javaClass.name }
        assertTrue(shown.toString(), shown.contains(CallSlotsFragment::class.java.name))
        StartRoute.waitFor(10_000) { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }
}

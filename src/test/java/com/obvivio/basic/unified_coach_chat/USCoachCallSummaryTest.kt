package com.obvivio.basic.unified_coach_chat

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.unified_coach_chat.us_coach_tab.call_summary.USCoachCallSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The US coach's call summary: its link opens it for a signed-in user with the summary's id; it shows the server's
 * sections (a section with no title and no points is dropped), each first three points until "show more".
 */
@RunWith(RobolectricTestRunner::class)
class USCoachCallSummaryTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun summaryLinkShowsTheServersSections() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "us.coach.summary@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        server.store.setting("us_coach_call_summaries").add("7301", JsonParser.parseString("""{
            "start_date": "2026-03-02T15:30:00Z",
            "details": [
                {"icon_url": "", "title": "Goals we set", "info": ["Walk after lunch", "", "Two glasses of water more", "Sleep by eleven", "Log breakfast"]},
                {"icon_url": "", "title": "", "info": []}
            ]}"""))

        val link = Uri.parse("hmein://activity/USCoachCallSummaryActivity?id=7301")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(USCoachCallSummaryActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(USCoachCallSummaryActivity::class.java, next).setup().visible().get()

        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor(60_000) { StartRoute.texts(screen).contains("Goals we set") })
        val texts = StartRoute.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("\u2022 Walk after lunch", "\u2022 Two glasses of water more", "\u2022 Sleep by eleven")))
        assertFalse(texts.toString(), texts.contains("\u2022 Log breakfast"))
        assertTrue(texts.toString(), texts.any { it.equals("show more", ignoreCase = true) })
    }
}

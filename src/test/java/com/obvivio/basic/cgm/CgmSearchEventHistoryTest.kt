package com.obvivio.basic.cgm

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.cgm.presentation.tracking.event_history.CgmEventHistoryActivity
import com.obvivio.basic.cgm.presentation.tracking.event_history.CgmSearchEventHistoryActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The CGM event search: the event history's search action opens it; a query of three letters or more lists the
 * server's matching events (their title and time), each row carrying its event's link.
 */
@RunWith(RobolectricTestRunner::class)
class CgmSearchEventHistoryTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun laidOut(list: View): View {
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun aQueryListsTheMatchingEvents() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "cgm.search-${System.nanoTime()}@example.com", true)
        server.store.setting("cgm_event_history").add("events", JsonParser.parseString("""[
            {"timestamp": 1, "deeplink": "hmein://activity/CgmInsightSummaryActivity?cgm_log_id=oats", "event_datetime": "Today, 8:30 AM", "title": "Oats breakfast"},
            {"timestamp": 2, "deeplink": "hmein://activity/CgmInsightSummaryActivity?cgm_log_id=walk", "event_datetime": "Today, 6:10 PM", "title": "Evening walk"}
        ]"""))
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/CgmEventHistoryActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val history = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
            as CgmEventHistoryActivity
        history.binding.toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        val next = shadowOf(history).nextStartedActivity
        assertEquals(CgmSearchEventHistoryActivity::class.java.name, next.component?.className)

        val search = StartRoute.open(next) as CgmSearchEventHistoryActivity
        search.binding.searchEditText.setText("walk")
        val list = search.binding.recyclerView
        assertTrue(StartRoute.waitFor(10_000) { laidOut(list); list.childCount > 0 })
        assertEquals(1, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("Evening walk", row.findViewById<TextView>(R.id.textView).text.toString())
        assertEquals("Today, 6:10 PM", row.findViewById<TextView>(R.id.subTextView).text.toString())
        assertEquals("hmein://activity/CgmInsightSummaryActivity?cgm_log_id=walk", row.tag)
    }
}

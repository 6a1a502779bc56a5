package com.obvivio.basic.cgm

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.cgm.presentation.tracking.event_history.CgmEventHistoryActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The CGM event history: the event link opens it for a signed-in user, it shows the server's events, best score first,
 * with the server's header; the toolbar's invert action asks again with the other order.
 */
@RunWith(RobolectricTestRunner::class)
class CgmEventHistoryTest {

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

    private fun titles(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.id == R.id.title) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    @Test
    fun eventLinkShowsTheServersEventsAndInvertsTheirOrder() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "cgm.events@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val saved = server.store.setting("cgm_event_history")
        saved.addProperty("header", "Your events")
        saved.add("events", JsonParser.parseString("""[
            {"timestamp": 1, "deeplink": "hmein://activity/Cgm", "event_datetime": "Today, 8:30 AM", "icon_url": "", "title": "Oats breakfast", "score_info": {"value": 6, "color_code": "#FF9800", "fill_percentage": 60}},
            {"timestamp": 2, "deeplink": "hmein://activity/Cgm", "event_datetime": "Today, 1:10 PM", "icon_url": "", "title": "Evening walk", "score_info": {"value": 9, "color_code": "#4CAF50", "fill_percentage": 90}}
        ]"""))

        val link = Uri.parse("hmein://activity/CgmEventHistoryActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CgmEventHistoryActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(CgmEventHistoryActivity::class.java, next).setup().visible().get()
        val list = screen.binding.rvList
        StartRoute.waitFor { titles(laidOut(list)).size == 2 }

        assertEquals(listOf("Evening walk", "Oats breakfast"), titles(list))
        assertEquals("Your events", screen.binding.toolbar.title.toString())

        screen.binding.toolbar.menu.performIdentifierAction(R.id.action_invert_order, 0)
        StartRoute.waitFor { titles(laidOut(list)).firstOrNull() == "Oats breakfast" }
        assertEquals(listOf("Oats breakfast", "Evening walk"), titles(list))
    }
}

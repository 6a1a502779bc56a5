package com.obvivio.basic.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.providers.GamificationProvider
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
 * The Me tab's today's points open the points history: the points the user earned on another install come down
 * with the screen's points sync and, once the user is back on the screen, show under their day with the day's total.
 */
@RunWith(RobolectricTestRunner::class)
class PointsHistoryTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun syncedPointsShowUnderTheirDay() {
        val server = StartRoute.prepare()
        // The points REST service is kept for the process: one an earlier test made keeps the host it had; made anew here.
        com.obvivio.basic.rest.PointsApi::class.java.getDeclaredField("mApiService").apply { isAccessible = true }.set(null, null)
        // So is the points sync controller, whose valve holds new requests while an earlier test's sync is unanswered.
        sync.PointsSyncController::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val email = "points-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val today = DateUtils2.getDateString(DateUtils2.getCalendar())
        val user = server.store.findUser(email)!!
        for ((tag, text, points) in listOf(Triple("water_goal", "Water goal reached", 10), Triple("food_log", "Breakfast logged", 5))) {
            user.points[tag] = JsonObject().apply {
                addProperty("tag", tag); addProperty("message", text); addProperty("date", today)
                addProperty("points", points); addProperty("change", server.store.nextChange())
            }
        }

        val link = Uri.parse("hmein://activity/MeTabActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val meTab = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        meTab.findViewById<View>(R.id.ll_today_points).performClick()
        val intent = shadowOf(meTab).nextStartedActivity
        assertEquals(PointsActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(PointsActivity::class.java, intent).setup().visible()
        assertTrue(StartRoute.waitFor { hasPoints(app, today) })
        controller.pause().resume()
        val list = controller.get().findViewById<ExpandableListView>(R.id.group_list)
        assertTrue(StartRoute.waitFor { texts(list).contains("Water goal reached") })
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("15", "Breakfast logged", "5", "10")))
        controller.pause().stop().destroy()
    }

    private fun hasPoints(app: ObvivioApp, date: String): Boolean =
        app.contentResolver.query(GamificationProvider.pointsUri, null, "date_string=?", arrayOf(date), null)!!.use { it.count == 2 }

    private fun texts(list: View): List<String> {
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(list)
        return out
    }
}

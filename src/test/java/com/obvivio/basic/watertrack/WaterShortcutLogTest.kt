package com.obvivio.basic.watertrack

import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WaterTrackActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.WaterLogUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The app's water shortcut opens the water tracker; each tap on its plus button adds a 250 ml glass to today's log. */
@RunWith(RobolectricTestRunner::class)
class WaterShortcutLogTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun plusTapsFromTheShortcutLogGlassesForToday() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "water-${System.nanoTime()}@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.startedIntents()

        // The shortcut's screen hands over to the water tracker and closes.
        val shortcut = StartRoute.open(WaterTrackActivity.createIntent(app))
        assertTrue(shortcut.isFinishing)
        val intent = StartRoute.startedIntents().last()
        assertEquals(BriroRaActivity::class.java.name, intent.component?.className)
        val tracker = StartRoute.open(intent)
        assertEquals(0, WaterLogUtils.getWaterLogged(Date()))

        tracker.findViewById<android.view.View>(R.id.image_button_second).performClick()
        assertTrue(StartRoute.waitFor { WaterLogUtils.getWaterLogged(Date()) == 250 })
        // The tracker shows the glass once it is stored; the next tap builds on that total.
        val progress = tracker.findViewById<android.widget.TextView>(R.id.progress_row_tv_goal_progress)
        assertTrue(StartRoute.waitFor { progress.text.startsWith("1 ") })
        tracker.findViewById<android.view.View>(R.id.image_button_second).performClick()
        assertTrue(StartRoute.waitFor { WaterLogUtils.getWaterLogged(Date()) == 500 })
        assertTrue(StartRoute.waitFor { progress.text.startsWith("2 ") })
    }
}

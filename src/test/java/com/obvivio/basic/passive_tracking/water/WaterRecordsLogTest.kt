package com.obvivio.basic.passive_tracking.water

import android.app.Activity
import android.widget.TextView
import com.obvivio.base.singleton.Singletons
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.passive_tracking.PassiveTrackingDatabase
import com.obvivio.basic.passive_tracking.water.presentation.WaterActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.watertrack.BriroRaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import waterentity.WaterEntity

/**
 * The water records log (a tester's screen): the water tracker's menu offers it to a tester account (an example.com
 * email), and it lists the diary day's water records that the Health Connect sync stored, not another day's.
 */
@RunWith(RobolectricTestRunner::class)
class WaterRecordsLogTest {

    private var stored = emptyList<WaterEntity>()

    /** The passive tracking store outlives the test in the process (the dashboard's water sync would send its rows). */
    @After
    fun signOut() {
        StartRoute.closeAll()
        val dao = PassiveTrackingDatabase.getDatabase(ObvivioApp.getInstance()).getWaterDao()
        Thread { dao.delete(stored) }.apply { start(); join() }
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aTesterOpensTheDaysWaterRecords() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "water-log-${System.nanoTime()}@example.com", registered = true)
        val app = ObvivioApp.getInstance()
        val day = Singletons.CalendarSingleton.INSTANCE.diaryDate.timeInMillis
        fun record(uid: String, time: Long) =
            WaterEntity(uid, null, time, time, 250.0, 1, 1, null, null, null, null, null, null, false, false)
        val dao = PassiveTrackingDatabase.getDatabase(app).getWaterDao()
        stored = listOf(record("today-$day", day), record("day-before-$day", day - 86_400_000L))
        Thread { dao.insert(stored) }.apply { start(); join() }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BriroRaActivity.launch(host, null, "dashboard")
        val tracker = StartRoute.open(shadowOf(host).nextStartedActivity)
        assertTrue(shadowOf(tracker).optionsMenu.findItem(R.id.menu_water_test).isVisible)
        shadowOf(tracker).clickMenuItem(R.id.menu_water_test)
        val next = shadowOf(tracker).nextStartedActivity
        assertEquals(WaterActivity::class.java.name, next.component?.className)

        val log = StartRoute.open(next).findViewById<TextView>(R.id.tv_water)
        assertTrue(StartRoute.waitFor(10_000) { log.text.contains("uid= today-$day,") })
        assertFalse(log.text.contains("day-before-$day"))
    }
}

package com.obvivio.basic.zenvetec

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import com.obvivio.basic.zenvetec.data.sources.YogaDb
import com.obvivio.basic.zenvetec.presentation.activities.YogaDetailsActivity
import com.obvivio.basic.zenvetec.presentation.activities.ZenveTecActivity
import com.obvivio.basic.yogaplanplayer.ZenveTecPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The yoga day plan (opened with the app's Monday-first calendar, as the yoga preview card and the coach tab do): it
 * lists the server's plan for the day, section by section; start plays its poses that have a video, and a tap on a
 * pose opens that pose's details page.
 */
@RunWith(RobolectricTestRunner::class)
class YogaDayPlanTest {

    /** The plan's day is cached in the yoga database, a process-wide singleton: emptied for the tests after this one. */
    @After
    fun signOut() {
        Thread { YogaDb.clearAllData() }.apply { start() }.join()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun planListsTheDaysPosesAndOpensOne() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "yoga.plan-${System.nanoTime()}@example.com", true)
        for (day in 1..7) server.store.setting("yoga_plan").add("$day", JsonParser.parseString(
            """{"last_updated_at": 1, "is_rest_day": false, "plan": [{"name": "Warm up",
                "workout_list": [{"yoga_id": 11, "name": "Sun salutation", "reps": 3, "type": 1},
                {"yoga_id": 12, "name": "Mountain pose", "obvivio_video_url": "https://videos.example.com/mountain.mp4"}]}]}"""))

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ZenveTecActivity.start(host, DateUtils2.getCalendar())
        val screen = Robolectric.buildActivity(ZenveTecActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().visible().get()
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor(5_000) { StartRoute.texts(screen).contains("Sun salutation") })
        assertTrue(StartRoute.texts(screen).contains("Warm up"))

        // start plays the poses that have a video
        screen.binding.btnStart.performClick()
        StartRoute.waitFor(1_000) { shadowOf(screen).peekNextStartedActivity() != null }
        val player = shadowOf(screen).nextStartedActivity
        assertEquals(ZenveTecPlayerActivity::class.java.name, player.component?.className)
        assertEquals(listOf("Mountain pose"), player.getParcelableArrayListExtra<YogaInfoItem>("yoga_data")?.map { it.name })

        screen.findViewById<RecyclerView>(R.id.item_video_list).getChildAt(1).performClick()
        StartRoute.waitFor(1_000) { shadowOf(screen).peekNextStartedActivity() != null }
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(YogaDetailsActivity::class.java.name, opened.component?.className)
        assertEquals("Sun salutation", opened.getParcelableExtra<YogaInfoItem>("yoga_info_item")?.name)
        val details = Robolectric.buildActivity(YogaDetailsActivity::class.java, opened).setup().visible().get()
        assertTrue(StartRoute.texts(details).toString(), StartRoute.waitFor(2_000) { StartRoute.texts(details).contains("Sun salutation") })
    }
}

package com.obvivio.stories

import android.app.Activity
import android.view.View
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.stories.view.StoriesActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A story set opened from the coach chat plays its first story from the server (its text and button) and tells the server it was viewed; the button of the last story opens its link and closes the player. */
@RunWith(RobolectricTestRunner::class)
class StoriesPlayerTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aStoredSetPlaysAndIsMarkedViewed() {
        val server = StartRoute.prepare()
        val username = "stories-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, username, registered = true)
        server.store.setting("story_sets").add("41", JsonParser.parseString("""{"id": 41, "name": "Morning habits",
            "stories": [{"story_id": 7, "duration_in_sec": 5, "content": {"image_url": "android.resource://${ObvivioApp.getInstance().packageName}/drawable/handle_placeholder"},
            "text_content": {"text": "Start with a glass of water", "text_position": "top"},
            "interaction": {"cta": {"type": 1, "text": "Log water", "deeplink_url": "hmein://activity/WaterActivity"}}}]}"""))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        StoriesActivity.start(host, 41, 0, intArrayOf(41), "oneconnect")
        val player = StartRoute.open(shadowOf(host).nextStartedActivity)
        assertTrue(StartRoute.describe(player), StartRoute.waitFor { StartRoute.texts(player).contains("Start with a glass of water") })
        assertTrue(StartRoute.texts(player).contains("Log water"))
        assertTrue(StartRoute.waitFor {
            server.store.getRecords("story_set_actions").map { it.asJsonObject }.any {
                it.get("username").asString == username && it.get("set_id").asInt == 41 &&
                    it.getAsJsonArray("stories")[0].toString() == """{"story_id":7,"actions":[{"type":1}]}"""
            }
        })

        player.findViewById<View>(R.id.storiesCtaButton).performClick()
        assertTrue(player.isFinishing)
    }
}

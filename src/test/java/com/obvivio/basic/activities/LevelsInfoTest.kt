package com.obvivio.basic.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.PrefUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The Me tab's level badge opens the levels screen, which loads the server's levels: a user without points is shown
 * below the first level, with the points still missing to reach it.
 */
@RunWith(RobolectricTestRunner::class)
class LevelsInfoTest {

    @After
    fun clear() {
        LocalBackend.shared().store.setting("points_levels").remove("objects")
        PrefUtil.instance().setLevels(null) // (the levels cache is the process's)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aUserWithoutPointsSeesThePointsToTheFirstLevel() {
        val server = StartRoute.prepare()
        // The points REST service is kept for the process: one an earlier test made keeps the host it had; made anew here.
        com.obvivio.basic.rest.PointsApi::class.java.getDeclaredField("mApiService").apply { isAccessible = true }.set(null, null)
        server.store.setting("points_levels").add("objects", JsonParser.parseString(
            """[{"id": 1, "name": "Walker", "level": 1, "min_points": 50, "max_points": 199},
            {"id": 2, "name": "Runner", "level": 2, "min_points": 200, "max_points": 499}]"""))
        StartRoute.signIn(StartRoute.newUserStart(), server, "levels-${System.nanoTime()}@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

        val link = Uri.parse("hmein://activity/MeTabActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val meTab = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
        meTab.findViewById<View>(R.id.iv_level).performClick()
        val intent = shadowOf(meTab).nextStartedActivity
        assertEquals(LevelsInfoActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(LevelsInfoActivity::class.java, intent).setup().visible()
        // The levels are cached as they come; an answer that comes before the screen is shown shows once it resumes.
        assertTrue(StartRoute.waitFor { PrefUtil.instance().levels != null })
        controller.pause().resume()
        val levels = controller.get()
        val remaining = levels.findViewById<TextView>(R.id.pointsRemainingText)
        assertEquals(StartRoute.describe(levels), "50 more points to reach the first level", remaining.text.toString())
        assertEquals("Level 0: Beginner", levels.findViewById<TextView>(R.id.levelNameText).text.toString())
    }
}

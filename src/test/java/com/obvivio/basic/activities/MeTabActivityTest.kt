package com.obvivio.basic.activities

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.fragments.PointsLevelFragment
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Me tab's link opens the Me tab screen: the user's points and level, with its three tabs. */
@RunWith(RobolectricTestRunner::class)
class MeTabActivityTest {

    @Test
    fun linkOpensThePointsAndLevel() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/MeTabActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(MeTabActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(MeTabActivity::class.java, next).setup().get()
        StartRoute.waitFor(2_000) { false }
        val shown = activity.supportFragmentManager.fragments
        assertTrue(shown.toString(), shown.any { it is PointsLevelFragment && it.isVisible })
        // its three tabs: the daily summary, the leaderboard and the groups
        assertEquals(3, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount)
    }
}

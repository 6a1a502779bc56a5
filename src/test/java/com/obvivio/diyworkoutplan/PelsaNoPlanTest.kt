package com.obvivio.diyworkoutplan

import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.diyworkoutplan.dailyplan.presentation.views.activity.PelsaNoPlanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The DIY workout plan (opened after its explainer) shows its title and a tab a day, today's and tomorrow's named so. */
@RunWith(RobolectricTestRunner::class)
class PelsaNoPlanTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun planOpensUnderItsTitle() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PelsaNoPlanActivity.start(host, "explainer", null)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PelsaNoPlanActivity::class.java.name, intent.component?.className)

        val plan = Robolectric.buildActivity(PelsaNoPlanActivity::class.java, intent).setup().get()
        StartRoute.waitFor(10_000) { StartRoute.texts(plan).contains("Tomorrow") }
        assertEquals(app.getString(R.string.string_id_diy_workout_plan), plan.supportActionBar?.title)
        val texts = StartRoute.texts(plan)
        assertTrue(texts.toString(), texts.containsAll(listOf("Today", "Tomorrow")))
        assertTrue(plan.supportFragmentManager.fragments.isNotEmpty())
    }
}

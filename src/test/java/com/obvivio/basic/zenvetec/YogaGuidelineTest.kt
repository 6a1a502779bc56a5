package com.obvivio.basic.zenvetec

import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.zenvetec.presentation.activities.YogaGuidelineActivity
import com.obvivio.basic.zenvetec.presentation.activities.ZenveTecActivity
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The yoga plan's guidelines menu opens the guidelines, which list the app's yoga guideline cards. */
@RunWith(RobolectricTestRunner::class)
class YogaGuidelineTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun guidelinesMenuListsTheGuidelines() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ZenveTecActivity.start(host, Calendar.getInstance())
        val plan = Robolectric.buildActivity(ZenveTecActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        plan.binding.toolbar.menu.performIdentifierAction(R.id.menu_yoga_guidelines, 0)
        val opened = shadowOf(plan).nextStartedActivity
        assertEquals(YogaGuidelineActivity::class.java.name, opened.component?.className)

        val guidelines = Robolectric.buildActivity(YogaGuidelineActivity::class.java, opened).setup().visible().get()
        assertTrue(StartRoute.texts(guidelines).toString(),
            StartRoute.waitFor(5_000) { StartRoute.texts(guidelines).contains("Practise on an empty stomach") })
        assertEquals(3, guidelines.binding.sleepDayDetailsList.adapter?.itemCount)
    }
}

package com.obvivio.basic.zenvetec

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.zenvetec.presentation.activities.ZenveTecActivity
import com.obvivio.base.utils.DateUtils2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The yoga plan for a day (opened from the yoga preview card): when the day's plan can't be loaded it shows the error view. */
@RunWith(RobolectricTestRunner::class)
class ZenveTecPlanTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun unloadablePlanShowsTheError() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ZenveTecActivity.start(host, DateUtils2.getCalendar())
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ZenveTecActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(ZenveTecActivity::class.java, intent).setup().get()
        val error = screen.findViewById<View>(R.id.right_container_col2)
        val loading = screen.findViewById<View>(R.id.left_container_col2)
        StartRoute.waitFor(20_000) { error.visibility == View.VISIBLE && loading.visibility == View.GONE }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, loading.visibility)
    }
}

package com.obvivio.basic.free_trial.view.activity

import android.app.Activity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The free trial's coach screen is not shown again: a user whose trial is already on goes to the coach tab. */
@RunWith(RobolectricTestRunner::class)
class FreeTrialActivityV2Test {

    @Test
    fun activatedTrialGoesToTheCoachTab() {
        ObvivioApp.getInstance().profile.setFreeTrialActivated(true).commit()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FreeTrialActivityV2.launch(host, null, "test", false, false)
        val screen = Robolectric.buildActivity(FreeTrialActivityV2::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(screen.isFinishing)
        val next = shadowOf(screen).nextStartedActivity ?: StartRoute.startedIntents().last()
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
    }
}

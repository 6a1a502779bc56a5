package com.obvivio.basic.free_trial.view.activity

import android.app.Activity
import android.view.View
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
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

    @After
    fun signOut() {
        ObvivioApp.getInstance().profile.setApiKey(null).setFreeTrialActivated(false).commit()
    }

    /** Without the trial and with no coach the server offers, the screen says so; retry asks again twice, then gives up. */
    @Test
    fun withoutACoachRetryAsksAgainThenGoesToTheCoachTab() {
        val server = StartRoute.prepare()
        // (the view models' factory is process-wide and keeps the first test's Application: made anew on this one)
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, "ft.v2.${System.nanoTime()}@example.com", true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FreeTrialActivityV2.launch(host, null, "test", false, false)
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity)
        val error = screen.getString(R.string.coach_load_error_message)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).contains(error) })

        val retry = screen.findViewById<View>(R.id.tertiary_button)
        val asked = { server.log.count { it.toString().contains("experts/list/by_source") } }
        val before = asked()
        retry.performClick()
        assertTrue(server.log.toString(), StartRoute.waitFor { asked() > before })
        retry.performClick()
        retry.performClick()
        assertTrue(screen.isFinishing)
        val next = shadowOf(screen).nextStartedActivity ?: StartRoute.startedIntents().last()
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
    }
}

package com.obvivio.basic.free_trial.view.activity

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The free trial's entry (FreeTrialDeepLinkActivity, as FreeTrialHelper opens it) goes on to its intro with the
 * profile's trial version; when the server has no intro page for the user, the intro hands off to that version's
 * free-trial screen and closes.
 */
@RunWith(RobolectricTestRunner::class)
class FreeTrialIntroTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun withoutAnIntroPageTheIntroHandsOffToTheTrialScreen() {
        val server = StartRoute.prepare()
        // (the view models' factory is process-wide and keeps the first test's Application: made anew on this one)
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        StartRoute.signIn(StartRoute.newUserStart(), server, "ft.intro.${System.nanoTime()}@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setFreeTrialUiVersion("call_v2").commit()

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FreeTrialDeepLinkActivity.start(host, null, "test", false)
        val entry = StartRoute.open(shadowOf(host).nextStartedActivity)
        assertTrue(entry.isFinishing)
        val introIntent = shadowOf(entry).nextStartedActivity
        assertEquals(FreeTrialIntroActivity::class.java.name, introIntent.component?.className)
        assertEquals("call_v2", introIntent.getStringExtra("ui_version"))

        val intro = StartRoute.open(introIntent)
        assertTrue(server.log.toString(), StartRoute.waitFor { intro.isFinishing })
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(FreeTrialActivityV2::class.java.name, next.component?.className)
        assertEquals("test", next.getStringExtra("source"))
    }
}

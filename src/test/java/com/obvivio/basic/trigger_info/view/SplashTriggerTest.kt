package com.obvivio.basic.trigger_info.view

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.splash.SplashTriggerPrefs
import app.trigger.TriggerManager
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.UserActivityPreference
import com.obvivio.basic.rest.models.ConfigSettingsData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The "trigger_splash" setting asks for a splash on every app launch: the launcher's trigger queues it, the pending
 * trigger opens SplashScreenActivity, which shows the welcome message.
 */
@RunWith(RobolectricTestRunner::class)
class SplashTriggerTest {

    @Test
    fun appLaunchTriggerOpensTheSplashWithItsWelcomeMessage() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val settings = Gson().fromJson(
            """{"trigger_splash": {"trigger_info": {"app_launch": [{"frequency": 1,
               "target_activity": "activity/DashboardActivity", "welcome_msg": [{"message": "Welcome back!"}]}]}}}""",
            ConfigSettingsData::class.java
        )
        SplashTriggerPrefs.getInstance().saveConfig(settings)
        UserActivityPreference.instance.incrementAppLaunchCount()

        assertTrue(TriggerManager().attemptTrigger("app_launch"))
        assertTrue(TriggerManager().processPendingTrigger())

        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, started.component?.className)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, started).setup().get()
        assertEquals("Welcome back!", splash.findViewById<TextView>(R.id.text).text.toString())
    }
}

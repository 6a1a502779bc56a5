package com.obvivio.basic.start

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.auth.LaunchLoginSignupFragment
import com.obvivio.base.BaseApplication
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.LaunchActivity
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: the manifest's ObvivioApp comes up, and the launcher routes a new user to sign-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun newUserLaunchShowsTheLoginSheet() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        assertSame(app, BaseApplication.getInstance())
        // No server answers here: the launch data request fails, and a signed-out user gets the login sheet.
        ApiUrls2.setHOST("localhost:1")

        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        var shown = activity.supportFragmentManager.fragments.lastOrNull()
        while (shown !is LaunchLoginSignupFragment && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            shown = activity.supportFragmentManager.fragments.lastOrNull()
        }
        assertTrue("shown: $shown", shown is LaunchLoginSignupFragment)
    }
}

package com.obvivio.basic.diy

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.diy.view.activity.DiySwitcherOptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.LocalBackend

/** The DIY plan switcher opens from its link and asks for the user's plans; when they can't be had it says so and closes. */
@RunWith(RobolectricTestRunner::class)
class DiySwitcherOptionsTest {

    /** Later tests find the REST clients on the local stand-in again. */
    @After
    fun backToTheLocalServer() {
        ApiUrls2.setHOST(LocalBackend.shared().host)
        BaseApiUtils.onUserLogout()
    }

    @Test
    fun unloadablePlansCloseWithAToast() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        BaseApiUtils.onUserLogout() // REST clients made by an earlier test keep its host: the next call makes them anew
        val link = Uri.parse("hmein://activity/DiySwitcherOptionsActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(DiySwitcherOptionsActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(DiySwitcherOptionsActivity::class.java, next).setup().get()
        assertEquals(app.getString(R.string.switcherTitle), screen.title.toString())
        StartRoute.waitFor(20_000) { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(app.getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast())
    }
}

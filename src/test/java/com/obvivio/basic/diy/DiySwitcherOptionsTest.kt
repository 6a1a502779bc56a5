package com.obvivio.basic.diy

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.diy.view.activity.DiySwitcherOptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The DIY plan switcher opens from its link and asks for the user's plans; when they can't be had it says so and closes. */
@RunWith(RobolectricTestRunner::class)
class DiySwitcherOptionsTest {

    @Test
    fun unloadablePlansCloseWithAToast() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val link = Uri.parse("hmein://activity/DiySwitcherOptionsActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(DiySwitcherOptionsActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(DiySwitcherOptionsActivity::class.java, next).setup().get()
        assertEquals(app.getString(R.string.switcherTitle), screen.title.toString())
        val deadline = System.currentTimeMillis() + 20_000
        while (!screen.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(screen.isFinishing)
        assertEquals(app.getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast())
    }
}

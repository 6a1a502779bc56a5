package com.obvivio.basic.beltatra

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import beltatra.viewmodel.BuddyFoundViewModel
import com.obvivio.base.UiState
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.beltatra.presentation.view.HabitBuddyFoundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The "buddy found" sheet opens from its link and asks for the day's buddy; when the buddy can't be had it says so and closes. */
@RunWith(RobolectricTestRunner::class)
class HabitBuddyFoundTest {

    @Test
    fun unloadableBuddyClosesWithAToast() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val link = Uri.parse("hmein://activity/HabitBuddyFoundActivity?source=notification")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(HabitBuddyFoundActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(HabitBuddyFoundActivity::class.java, next).setup().get()
        val state = ViewModelProvider(screen)[BuddyFoundViewModel::class.java].result
        val deadline = System.currentTimeMillis() + 20_000
        while ((state.value is UiState.Loading || !screen.isFinishing) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("state: ${state.value}", state.value is UiState.Error)
        assertEquals(View.GONE, screen.binding.frameContainer.visibility)
        assertTrue(screen.isFinishing)
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
    }
}

package com.obvivio.snap.manual_snap.presentation

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The manual snap opens for a signed-in user with its view model from the app's Hilt component. */
@RunWith(RobolectricTestRunner::class)
class DorvaTraHiltTest {

    @Test
    fun manualSnapFromTheGalleryAsksForAnImage() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "manual.snap@example.com", registered = true)
        StartRoute.startedIntents()

        // The intent the snap home's gallery button starts, for lunch.
        val intent = DorvaTraActivity.createGalleryIntent(app, "L")
        val controller = Robolectric.buildActivity(DorvaTraActivity::class.java, intent).setup()
        val activity = controller.get()
        StartRoute.waitFor(5_000) { shadowOf(activity).peekNextStartedActivityForResult() != null }

        assertFalse(activity.isFinishing)
        // The view model asks for the photo: the system's picker for an image file.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(picker)
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals("image/*", picker.intent.type)
        // The screen goes away (its composition with it) before the next test's screens draw.
        controller.pause().stop().destroy()
    }
}

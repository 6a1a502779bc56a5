package com.obvivio.basic.trigger

import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.GenericDialogActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.GenericRedirectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A reminder notification's trampoline (GenericRedirectActivity) opens its deep link and closes. */
@RunWith(RobolectricTestRunner::class)
class GenericRedirectTest {

    @Test
    fun reminderLinkOpensItsScreen() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = "hmein://activity/GenericDialogActivity?title=Hello&message=Time%20to%20log"
        val redirect = Robolectric.buildActivity(GenericRedirectActivity::class.java, GenericRedirectActivity.createIntent(app, link))
            .setup().get()

        assertTrue(redirect.isFinishing)
        val next = shadowOf(redirect).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(GenericDialogActivity::class.java.name, next.component?.className)
    }
}

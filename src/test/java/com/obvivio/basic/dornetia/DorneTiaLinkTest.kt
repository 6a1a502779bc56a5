package com.obvivio.basic.dornetia

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Dornetia debug link opens its screen, which closes at once. */
@RunWith(RobolectricTestRunner::class)
class DorneTiaLinkTest {

    @Test
    fun linkOpensAndCloses() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/DorneTiaTestActivity?segment=test&preload=false")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(DorneTiaTestActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(DorneTiaTestActivity::class.java, next).setup().get()
        assertTrue(screen.isFinishing)
    }
}

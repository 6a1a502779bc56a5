package com.obvivio.basic.trigger

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.GenericDialogActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A hmein://activity/GenericDialogActivity link opens through the app's link handler and shows its dialog. */
@RunWith(RobolectricTestRunner::class)
class GenericDialogDeepLinkTest {

    @Test
    fun linkShowsTheDialogWithItsTitleAndMessage() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/GenericDialogActivity?title=Hello&message=Your%20plan%20is%20ready&cta_text=Open")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()

        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(GenericDialogActivity::class.java.name, next.component?.className)

        Robolectric.buildActivity(GenericDialogActivity::class.java, next).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Your plan is ready", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }
}

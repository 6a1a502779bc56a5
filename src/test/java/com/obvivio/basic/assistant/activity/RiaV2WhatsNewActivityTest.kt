package com.obvivio.basic.assistant.activity

import android.os.Looper
import android.widget.TextView
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend
import java.time.Duration

/** Ria v2's what's-new screen: with no config from the server it shows its own texts. */
@RunWith(RobolectricTestRunner::class)
class RiaV2WhatsNewActivityTest {

    @Test
    fun showsItsOwnTextsWithoutAServerConfig() {
        ApiUrls2.setHOST(LocalBackend.shared().host)
        val activity = Robolectric.buildActivity(RiaV2WhatsNewActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.image_row_title_text)
        val expected = activity.getString(R.string.whatsNewTitle)
        val deadline = System.currentTimeMillis() + 20_000
        while (title.text.toString() != expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(expected, title.text.toString())
    }
}

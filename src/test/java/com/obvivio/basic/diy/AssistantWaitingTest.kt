package com.obvivio.basic.diy

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.diy.view.activity.AssistantWaitingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The DIY assistant's loader opens from its link and shows the link's loader text, or its own without one. */
@RunWith(RobolectricTestRunner::class)
class AssistantWaitingTest {

    private fun open(link: String): AssistantWaitingActivity {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(AssistantWaitingActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(AssistantWaitingActivity::class.java, next).setup().get()
    }

    @Test
    fun showsTheLoaderText() {
        ApiUrls2.setHOST("localhost:1")
        val withText = open("hmein://activity/AssistantWaitingActivity?loader_text=Building%20your%20plan")
        assertEquals("Building your plan", withText.findViewById<TextView>(R.id.animationMessage).text.toString())
        val plain = open("hmein://activity/AssistantWaitingActivity")
        assertEquals(plain.getString(R.string.assistant_waiting_screen_loader_text),
            plain.findViewById<TextView>(R.id.animationMessage).text.toString())
    }
}

package com.obvivio.basic.assistant.activity

import android.os.Looper
import android.widget.TextView
import com.obvivio.basic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The assistant's message-limit screen: a free user sees the upsell title; with no limit left to count it closes with 223. */
@RunWith(RobolectricTestRunner::class)
class AssistantBlockingActivityTest {

    @Test
    fun freeUserSeesTheBlockingTitleAndTheScreenClosesWhenNothingIsLeft() {
        val activity = Robolectric.buildActivity(AssistantBlockingActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.progressTitle)
        assertEquals(activity.getString(R.string.blockingTitle), title.text.toString())

        val deadline = System.currentTimeMillis() + 5_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertEquals(223, shadowOf(activity).resultCode)
    }
}

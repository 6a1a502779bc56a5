package com.obvivio.stories

import android.os.Looper
import android.view.View
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.R
import com.obvivio.stories.view.StoriesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A story set opened from a chat shows the player; when the set can't be loaded it shows the retry state. */
@RunWith(RobolectricTestRunner::class)
class StoriesScreenTest {

    @Test
    fun unloadableSetShowsRetry() {
        ApiUrls2.setHOST("localhost:1")
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StoriesActivity.start(host, 3, 0, intArrayOf(3), "chat")
        val next = shadowOf(host).nextStartedActivity
        assertEquals(StoriesActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(StoriesActivity::class.java, next).setup().get()
        val errorState = activity.findViewById<View>(R.id.storiesErrorState)
        val deadline = System.currentTimeMillis() + 20_000
        while (errorState.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, errorState.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.storiesStateRetry).visibility)
    }
}

package com.obvivio.basic.workoutset

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The workout set link opens the set's screen under its name; when the set can't be loaded it says so. */
@RunWith(RobolectricTestRunner::class)
class WorkoutSetsDetailDeepLinkTest {

    @Test
    fun linkOpensTheSetAndShowsTheLoadError() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        val link = Uri.parse("hmein://activity/WorkoutSetsDetail?workout_set_id=5&workout_set_name=Core")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(WorkoutSetsDetailActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(WorkoutSetsDetailActivity::class.java, next).setup().get()
        assertEquals("Core", (activity as AppCompatActivity).supportActionBar?.title)
        val error = activity.findViewById<View>(R.id.workout_set_error)
        val deadline = System.currentTimeMillis() + 20_000
        while (error.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.workout_set_progress).visibility)
    }
}

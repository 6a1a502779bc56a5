package com.obvivio.basic.direct_conversion

import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The quiz's recommended plan screen: without the quiz's scoring config it says so and closes. */
@RunWith(RobolectricTestRunner::class)
class RecommendedPlanTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun withoutTheQuizConfigItCloses() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val quiz = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        RecommendedPlanActivity.start(quiz, 7, 10, 1)
        val intent = shadowOf(quiz).nextStartedActivity
        assertEquals(RecommendedPlanActivity::class.java.name, intent.component?.className)
        assertEquals(7, intent.getIntExtra("score", 0))

        val screen = Robolectric.buildActivity(RecommendedPlanActivity::class.java, intent).setup().get()
        assertTrue(screen.isFinishing)
        // (a signed-in app's start may toast its food database fetch too, later: the screen's toast is among them)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.q_error)))
    }
}

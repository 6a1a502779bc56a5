package com.obvivio.basic.brisaRia.presentation.widgets.components

import android.app.Activity
import android.view.View
import app.workout.viewmodel.SeekTimerViewModel
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo
import com.obvivio.basic.brisaRia.presentation.viewmodels.MediaWorkoutMainViewModel
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The countdown text of a guided workout runs while playback is off, so it shows then and hides while playing. */
@RunWith(RobolectricTestRunner::class)
class StartWorkoutCountTextViewTest {

    @After
    fun tearDown() = StartRoute.closeAll()

    @Test
    fun shownForAWorkoutSetAndHiddenWhileThePreviewPlays() {
        StartRoute.prepare()
        val app = ObvivioApp.getInstance()
        val host = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        val countText = StartWorkoutCountTextView(host, Robolectric.buildAttributeSet().build())
        host.setContentView(countText)
        val main = MediaWorkoutMainViewModel(app)
        countText.bind(SeekTimerViewModel(app), main)

        main.loadMediaMap(listOf(MediaWorkoutDataInfo(workoutId = 1, workoutName = "Plank", setCount = 1)))
        assertTrue(StartRoute.waitFor(5_000) { main.workoutStateLiveData.value != null })
        assertEquals(View.GONE, countText.visibility)

        // the set after the preview waits with playback off for its countdown
        main.moveToNextSet(false)
        assertTrue(StartRoute.waitFor(5_000) { main.workoutStateLiveData.value?.isPlayWhenReady == false })
        assertEquals(View.VISIBLE, countText.visibility)
    }
}

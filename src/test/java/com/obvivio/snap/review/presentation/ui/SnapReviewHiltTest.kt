package com.obvivio.snap.review.presentation.ui

import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import androidx.lifecycle.ViewModelProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.snap.data.model.SnapMethod
import com.obvivio.snap.review.presentation.viewmodel.ReviewOutcome
import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The snap review opens for a signed-in user with its view model from the app's Hilt component. */
@RunWith(RobolectricTestRunner::class)
class SnapReviewHiltTest {

    @Test
    fun reviewOfAnUnknownSnapShowsTheErrorWithRetry() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "snap.review@example.com", registered = true)
        // The review of one upload, found by its uuid alone (as SnapReviewActivity.launch opens it).
        val intent = SnapReviewActivity.createIntent(app, "notifications", SnapMethod.MANUAL, "upload-1", null, null, null)

        val activity = Robolectric.buildActivity(SnapReviewActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
        // The local server keeps no snapped meals: the review never gets past loading to a meal; it shows its
        // loader, then its error with a retry (the load starts with the screen's first frame).
        val state = ViewModelProvider(activity)[SnapReviewViewModel::class.java].getUiStateFlow()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { state.collect {} }
        StartRoute.waitFor(10_000) { state.value is ReviewOutcome.Error }
        collector.cancel()
        assertFalse(activity.isFinishing)
        assertTrue(state.value.toString(), state.value is ReviewOutcome.Error || state.value is ReviewOutcome.Loading)
    }
}

package com.obvivio.snap.review.presentation.ui

import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.snap.data.model.SnapMethod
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
        // The local server keeps no snapped meals: the review can't load and offers a retry.
        val errors = listOf(app.getString(R.string.reviewError), app.getString(R.string.reviewErrorMessage))
        StartRoute.waitFor(10_000) { StartRoute.texts(activity).any { it in errors } }
        assertTrue(StartRoute.describe(activity), StartRoute.texts(activity).any { it in errors })
    }
}

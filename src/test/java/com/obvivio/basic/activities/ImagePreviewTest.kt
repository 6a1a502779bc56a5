package com.obvivio.basic.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.premium_transform_challenge.view.activity.ChallengeProgressActivity
import com.obvivio.basic.premium_transform_challenge.view.activity.ChallengeRegistrationActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A submitted photo on the transform challenge's progress opens the full-screen image viewer with the entry's title and the photo. */
@RunWith(RobolectricTestRunner::class)
class ImagePreviewTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aSubmittedPhotoOpensInTheViewer() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "image-preview-${System.nanoTime()}@example.com", registered = true)
        val photo = "android.resource://${ObvivioApp.getInstance().packageName}/drawable/handle_placeholder"
        server.store.setting("transform_challenges").add("8", JsonParser.parseString("""
            {"membership": {"membership_state": "eligible", "cta": {"display_text": "Join"}},
             "progress": {"challenge_title": "Photo challenge", "challenge_type": "weight_log",
                          "entry_data": [{"title": "Week 1 photo", "status": "submitted", "is_active": true,
                                          "media_type": "image", "media_url": "$photo"}]}}"""))

        // The challenge's link opens its registration; the user joins and goes on to the progress.
        StartRoute.startedIntents()
        StartRoute.open(Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/ChallengeRegistrationActivity?challenge_id=8")).setClass(ObvivioApp.getInstance(), ActivityUrlHandler::class.java))
        val registration = StartRoute.open(StartRoute.startedIntents().last()) as ChallengeRegistrationActivity
        assertTrue(StartRoute.waitFor { registration.binding.actionButton.text.isNotEmpty() })
        registration.binding.actionButton.performClick()
        assertTrue(StartRoute.waitFor { registration.isFinishing })
        val progress = StartRoute.open(StartRoute.startedIntents().last()) as ChallengeProgressActivity
        assertTrue(StartRoute.waitFor { progress.binding.recyclerView.findViewHolderForAdapterPosition(0) != null })
        progress.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.buttonCardLeftIcon).performClick()

        val next = StartRoute.startedIntents().last()
        assertEquals(ImagePreviewActivity::class.java.name, next.component?.className)
        val viewer = StartRoute.open(next)
        assertTrue(StartRoute.describe(viewer), StartRoute.texts(viewer).contains("Week 1 photo"))
        val image = viewer.findViewById<ImageView>(R.id.resIdPreviewImage)
        assertTrue(StartRoute.waitFor { image.drawable != null && image.visibility == View.VISIBLE })
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.resIdProgressBar).visibility)
    }

    /** A photo that can't be loaded leaves the viewer's retry in place of its spinner. */
    @Test
    fun aPhotoThatCantLoadOffersRetry() {
        StartRoute.prepare()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ImagePreviewActivity.startPreview(host, "android.resource://${ObvivioApp.getInstance().packageName}/drawable/no_such_photo", "Week 2 photo", "")
        val viewer = StartRoute.open(shadowOf(host).nextStartedActivity)
        assertTrue(StartRoute.waitFor { viewer.findViewById<View>(R.id.resIdRetry).isShown })
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.resIdProgressBar).visibility)
    }
}

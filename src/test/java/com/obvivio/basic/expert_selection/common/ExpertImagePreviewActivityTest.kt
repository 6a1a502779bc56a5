package com.obvivio.basic.expert_selection.common

import android.app.Activity
import android.content.ContentValues
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.YouTubePlayerActivity
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** On the coach's profile, the coach's photo opens the photo preview, whose video area plays the coach's video. */
@RunWith(RobolectricTestRunner::class)
class ExpertImagePreviewActivityTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun dropCoach() {
        app.getProfile().setApiKey(null).commit()
        app.contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("neha.photo"))
    }

    @Test
    fun coachPhotoOpensThePreviewThatPlaysTheVideo() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "coach.photo.${System.nanoTime()}@example.com", true)
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("expert_id", 32); put("name", "neha shah"); put("email", "neha.photo"); put("expert_type_key", "dietitian")
            put("profile_pic", "https://img.example/neha.jpg"); put("video_url", "https://www.youtube.com/watch?v=dQw4w9WgXcQ")
        })

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExpertBioActivity.startWithUsername(host, "neha.photo")
        val bio = StartRoute.open(shadowOf(host).nextStartedActivity) as ExpertBioActivity
        assertTrue(StartRoute.describe(bio), StartRoute.waitFor { "Neha Shah" in StartRoute.texts(bio) })
        bio.binding.headerImage.performClick()

        val preview = StartRoute.open(shadowOf(bio).nextStartedActivity) as ExpertImagePreviewActivity
        assertEquals(View.VISIBLE, preview.binding.content.visibility)
        preview.binding.content.performClick()
        val player = shadowOf(preview).nextStartedActivity
        assertEquals(YouTubePlayerActivity::class.java.name, player?.component?.className)
        assertEquals("dQw4w9WgXcQ", player.getStringExtra("youtube_video_id"))
    }
}

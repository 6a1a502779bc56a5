package com.obvivio.basic

import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The video player's on-screen back button leaves the player. */
@RunWith(RobolectricTestRunner::class)
class NewYoutubePlayerActivityTest {

    @After
    fun close() = StartRoute.closeAll()

    @Test
    fun theBackButtonClosesThePlayer() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val player = StartRoute.open(NewYoutubePlayerActivity.createIntent(app, "dQw4w9WgXcQ", 0f, false))
            as NewYoutubePlayerActivity
        player.binding.backButton.performClick()
        assertTrue(player.isFinishing)
    }
}

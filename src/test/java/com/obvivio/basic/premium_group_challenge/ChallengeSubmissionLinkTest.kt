package com.obvivio.basic.premium_group_challenge

import android.content.Intent
import android.view.View
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.premium_group_challenge.view.ChallengeSubmissionActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A group challenge's entry screen as its link opens it (hmein://activity/ChallengeSubmissionActivity?challenge_id=12
 * &media_type=photo&title=..&subtitle=..: UrlUtils hands the link's query on as extras, numbers as ints): it shows the
 * task and offers to capture or pick a photo; a link without a challenge closes it.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeSubmissionLinkTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun linkIntent(vararg extras: Pair<String, Any>) = Intent(ObvivioApp.getInstance(), ChallengeSubmissionActivity::class.java).apply {
        extras.forEach { (key, value) -> if (value is Int) putExtra(key, value) else putExtra(key, value.toString()) }
        putExtra("source", "app_link")
        putExtra("screen_name", "ChallengeSubmissionActivity")
    }

    @Test
    fun linkOpensThePhotoEntryScreen() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "group-challenge@example.com", registered = true)

        val screen = Robolectric.buildActivity(ChallengeSubmissionActivity::class.java,
            linkIntent("challenge_id" to 12, "media_type" to "photo", "title" to "Plank", "subtitle" to "Hold for a minute")).setup().get()
        assertFalse(screen.isFinishing)
        // The title fills the subtitle view and the subtitle the title view, crossed as the screen writes them.
        assertEquals("Plank", screen.binding.subtitleText.text.toString())
        assertEquals("Hold for a minute", screen.binding.titleText.text.toString())
        assertEquals(View.VISIBLE, screen.binding.primaryButton.visibility)
        assertEquals(View.VISIBLE, screen.binding.tertiaryButton.visibility)

        // A link naming no media type the screen takes closes it.
        val other = Robolectric.buildActivity(ChallengeSubmissionActivity::class.java, linkIntent("challenge_id" to 12, "media_type" to "text")).setup().get()
        assertTrue(other.isFinishing)
    }
}

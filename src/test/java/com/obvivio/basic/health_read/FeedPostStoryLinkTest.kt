package com.obvivio.basic.health_read

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.activities.OpenFeedPostDeepLinkActivity
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A feed post's link to a blog story opens the full story screen; a story named by its slug (no post number to fetch)
 * is the blog's own page, which the story screen hands to the in-app web view before it closes.
 */
@RunWith(RobolectricTestRunner::class)
class FeedPostStoryLinkTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun sluggedStoryOpensTheBlogPage() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.prepare()
        app.getProfile().setApiKey("key").commit()
        val cta = "https://site.example/blog/living-with-diabetes"
        val link = Uri.parse("hmein://activity/OpenFeedPostDeepLinkActivity").buildUpon()
            .appendQueryParameter("feed_id", "12").appendQueryParameter("cta", cta).build()

        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val post = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(OpenFeedPostDeepLinkActivity::class.java.name, post.component?.className)
        val trampoline = Robolectric.buildActivity(OpenFeedPostDeepLinkActivity::class.java, post).setup().get()
        val story = shadowOf(trampoline).nextStartedActivity
        assertEquals(HealthReadFullStoryActivity::class.java.name, story.component?.className)

        val screen = Robolectric.buildActivity(HealthReadFullStoryActivity::class.java, story).setup().get()
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivityv2::class.java.name, page.component?.className)
        assertEquals(cta, page.getStringExtra("url"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aStoryLinkDeliveredToTheOpenScreenOpensThatStory() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StartRoute.prepare()
        app.getProfile().setApiKey("key").commit()
        val story = { p: String -> Intent(app, HealthReadFullStoryActivity::class.java)
            .setData(Uri.parse("https://site.example/blog/?p=$p")).putExtra("should_show_date", false) }
        val screen = Robolectric.buildActivity(HealthReadFullStoryActivity::class.java,
            story("101").putExtra("category", "Blog").putExtra("content", "<p>First story</p>")).setup()

        screen.newIntent(story("living-with-diabetes"))
        val page = shadowOf(screen.get()).nextStartedActivity
        assertEquals(WebViewActivityv2::class.java.name, page?.component?.className)
        assertEquals("https://site.example/blog/living-with-diabetes", page.getStringExtra("url"))
    }
}

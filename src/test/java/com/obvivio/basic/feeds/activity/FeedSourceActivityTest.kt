package com.obvivio.basic.feeds.activity

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import android.view.View
import android.view.ViewGroup
import app.feed.adapter.FeedsRepository
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feeds.db.FeedsDatabaseProvider
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The feed of a source (the dashboard feed's "view all transformations" card opens source 17) shows the posts the
 * server holds for that source, newest first, after the home's feed-source sync stored the source.
 */
@RunWith(RobolectricTestRunner::class)
class FeedSourceActivityTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun recycler(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recycler(g.getChildAt(it)) } }

    @Test
    fun viewAllTransformationsShowsTheSourcesPostsFromTheServer() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "feeds-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("feeds").add("sources", JsonParser.parseString("""
            [{"source_id": 17, "name": "Transformations", "description": "Stories of our users", "icon_type": "url", "feed_count": 3},
             {"source_id": 5, "name": "Recipes", "description": "Healthy recipes", "icon_type": "url", "feed_count": 1}]
        """))
        server.store.setting("feeds").add("posts", JsonParser.parseString("""
            [{"id": "p3", "actor": 17, "verb": "post", "posted_at": "2026-12-14T10:00:00+0000",
              "object": {"heading": "Lost 5 kg in a month", "summary": "Her story", "type": "IMAGE", "is_sponsored": false}},
             {"id": "p2", "actor": 5, "verb": "post", "posted_at": "2026-12-13T10:00:00+0000",
              "object": {"heading": "Oats in five minutes", "summary": "A recipe", "type": "IMAGE", "is_sponsored": false}},
             {"id": "p1", "actor": 17, "verb": "post", "posted_at": "2026-12-12T10:00:00+0000",
              "object": {"heading": "First week done", "summary": "His story", "type": "IMAGE", "is_sponsored": false}}]
        """))

        // the new-gen home syncs the feed sources as it starts (initConfigsAndFA)
        FeedsRepository.syncFeedsIfNeeded()
        val resolver = ApplicationProvider.getApplicationContext<Application>().contentResolver
        assertTrue(StartRoute.waitFor {
            resolver.query(FeedsDatabaseProvider.getFeedSourcesUri(), null, null, null, null)?.use { it.count == 2 } == true
        })

        StartRoute.startedIntents()
        FeedSourceActivity.startBySourceId(launcher, 17) // (the card's context is the screen that hosts it)
        val intent = StartRoute.startedIntents().last()
        assertEquals(FeedSourceActivity::class.java.name, intent.component?.className)
        val screen = StartRoute.open(intent)

        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).contains("Lost 5 kg in a month") })
        assertFalse(StartRoute.texts(screen).contains("First week done")) // (the newest post comes first)
        val list = recycler(screen.window.decorView)!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).contains("First week done") })
        assertFalse(StartRoute.texts(screen).contains("Oats in five minutes")) // (another source's post)
        assertTrue(server.log.any { it.contains("feeds/timeline/me") && it.contains("200") })
    }

    @Test
    fun fetchedPostsAreStoredWhenOnePostHasNoId() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "feeds-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("feeds").add("sources", JsonParser.parseString("""
            [{"source_id": 5, "name": "Recipes", "description": "Healthy recipes", "icon_type": "url", "feed_count": 2}]
        """))
        server.store.setting("feeds").add("posts", JsonParser.parseString("""
            [{"id": "p4", "actor": 5, "verb": "post", "posted_at": "2026-12-15T10:00:00+0000",
              "object": {"heading": "Quinoa salad", "summary": "A recipe", "type": "IMAGE", "is_sponsored": false}},
             {"actor": 5, "verb": "post", "posted_at": "2026-12-14T10:00:00+0000",
              "object": {"heading": "Lentil soup", "summary": "A recipe", "type": "IMAGE", "is_sponsored": false}}]
        """))

        FeedsRepository.fetchPostsSilently(null, 5, setOf(5))
        val resolver = ApplicationProvider.getApplicationContext<Application>().contentResolver
        assertTrue(StartRoute.waitFor(5_000) {
            resolver.query(FeedsDatabaseProvider.getContentFeedsUri(), null, "post_id = ?", arrayOf("p4"), null)?.use { it.count == 1 } == true
        })
    }
}

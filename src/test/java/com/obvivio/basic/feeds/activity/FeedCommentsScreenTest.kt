package com.obvivio.basic.feeds.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.feeds.models.FeedCommentAndFeatureReply
import com.obvivio.basic.feeds.utils.FeedCommentsDbUtils
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.FirebaseUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The feed comments screen, opened by its class link with a post id: the post's comments in the
 * Firebase Database show in its list, oldest first, and a comment sent from its input is stored
 * and written to Firebase; its menu's mute switch mutes the feed notifications at the server.
 */
@RunWith(RobolectricTestRunner::class)
class FeedCommentsScreenTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun texts(list: View): List<String> {
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(list)
        return out
    }

    @Test
    fun commentsOfThePostShowAndASentCommentIsStored() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "feed.comments-${System.nanoTime()}@example.com", true)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val feedId = "post-${System.nanoTime()}"
        val ref = FirebaseUtils.getFeedCommentsRef(feedId)
        ref.child("c2").setValue(mapOf("message" to "Which oats?", "postedAt" to "1765000100000", "likes" to 0,
            "userInfo" to mapOf("name" to "Ravi", "userId" to 8)))
        ref.child("c1").setValue(mapOf("message" to "Great recipe", "postedAt" to "1765000000000", "likes" to 2,
            "userInfo" to mapOf("name" to "Asha", "userId" to 7)))

        val link = Uri.parse("hmein://activity/FeedAllCommentsActivity?feed_id=$feedId&app_flag=true")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(FeedAllCommentsActivity::class.java.name, next.component?.className)
        val controller = Robolectric.buildActivity(FeedAllCommentsActivity::class.java, next).setup().visible()
        val screen = controller.get()
        val list = screen.binding.rvComments
        assertTrue(StartRoute.waitFor { texts(list).containsAll(listOf("Great recipe", "Which oats?")) })
        val shown = texts(list)
        assertTrue(shown.indexOf("Great recipe") < shown.indexOf("Which oats?"))
        assertTrue(shown.contains("Asha"))

        screen.binding.etMessage.setText("Thanks all")
        screen.binding.ibSend.performClick()
        assertTrue(StartRoute.waitFor { texts(list).contains("Thanks all") })
        val cursor = FeedCommentsDbUtils.createCommentsLoader(app, feedId, null).loadInBackground()!!
        val stored = cursor.use { c -> generateSequence { if (c.moveToNext()) FeedCommentAndFeatureReply(c) else null }.toList() }
        val mine = stored.last()
        assertEquals("Thanks all", mine.message)
        assertEquals(ObvivioApp.getInstance().profile.userId, mine.userInfo?.userId)
        var inFirebase: Any? = null
        ref.child(mine.getContentId()!!).child("message").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { inFirebase = snapshot.getValue() }
            override fun onCancelled(error: DatabaseError) {}
        })
        assertTrue(StartRoute.waitFor { inFirebase == "Thanks all" })
        controller.pause().stop().destroy()
    }

    @Test
    fun theMenusMuteSwitchMutesTheFeedNotificationsAtTheServer() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "feed.mute-${System.nanoTime()}@example.com", true)
        val intent = Intent(ApplicationProvider.getApplicationContext(), FeedAllCommentsActivity::class.java)
            .putExtra("feed_id", "post-${System.nanoTime()}").putExtra("app_flag", true)
        val controller = Robolectric.buildActivity(FeedAllCommentsActivity::class.java, intent).setup().visible()
        val screen = controller.get()
        val preference = preferences.FeedsPreference(screen)
        StartRoute.waitFor { false == preference.isMuted() }

        val menu = androidx.appcompat.view.menu.MenuBuilder(screen)
        screen.onCreateOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.menu_mute).isVisible)
        screen.onOptionsItemSelected(menu.findItem(R.id.menu_mute))
        assertEquals(View.VISIBLE, screen.binding.vsMute.visibility)
        screen.binding.vsMute.performClick()
        assertTrue(StartRoute.waitFor { preference.isMuted() })

        // the server keeps the switch: a fresh status read says muted too
        preference.setMuted(false)
        com.obvivio.basic.utils.FeedsUtils.checkAndFetchMuteStatus(preference)
        assertTrue(StartRoute.waitFor { preference.isMuted() })
        controller.pause().stop().destroy()
    }
}

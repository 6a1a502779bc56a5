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
import com.obvivio.basic.activities.ActivityUrlHandler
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
import repository.CommentRepository

/**
 * A comment's reply count on the feed comments screen opens its reply thread: the comment and its replies in the
 * Firebase Database show, and a reply sent from the thread's input shows and is written to Firebase.
 */
@RunWith(RobolectricTestRunner::class)
class FeedRepliesTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** The rows of [list], laid out, as their TextViews. */
    private fun rows(list: View): List<TextView> {
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)
        val out = mutableListOf<TextView>()
        fun walk(v: View) {
            if (v is TextView) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(list)
        return out
    }

    private fun texts(list: View) = rows(list).map { it.text.toString() }

    @Test
    fun replyThreadShowsRepliesAndASentReplyIsStored() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "feed.replies-${System.nanoTime()}@example.com", true)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val feedId = "post-${System.nanoTime()}"
        FirebaseUtils.getFeedCommentsRef(feedId).child("c1").setValue(mapOf("message" to "Great recipe",
            "postedAt" to "1765000000000", "likes" to 0, "replies" to 1, "userInfo" to mapOf("name" to "Asha", "userId" to 7)))
        CommentRepository.getRepliesRef(feedId, "c1").child("r1").setValue(mapOf("message" to "Use rolled oats",
            "postedAt" to "1765000100000", "likes" to 0, "parentId" to "c1", "userInfo" to mapOf("name" to "Ravi", "userId" to 8)))

        val link = Uri.parse("hmein://activity/FeedAllCommentsActivity?feed_id=$feedId&app_flag=true")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val toComments = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val comments = Robolectric.buildActivity(FeedAllCommentsActivity::class.java, toComments).setup().visible()
        val commentList = comments.get().binding.rvComments
        assertTrue(StartRoute.waitFor { texts(commentList).contains("Great recipe") })
        // the comment's row: author, text, likes, replies
        val row = rows(commentList).first { it.text == "Great recipe" }.parent as ViewGroup
        row.getChildAt(3).performClick()

        val toReplies = shadowOf(comments.get()).nextStartedActivity
        assertEquals(FeedAllReplyActivity::class.java.name, toReplies.component?.className)
        val controller = Robolectric.buildActivity(FeedAllReplyActivity::class.java, toReplies).setup().visible()
        val thread = controller.get()
        val list = thread.binding.rvComments
        assertTrue(StartRoute.waitFor { texts(list).containsAll(listOf("Great recipe", "Use rolled oats")) })

        thread.binding.etMessage.setText("Thanks, will try")
        thread.binding.ibSend.performClick()
        assertTrue(StartRoute.waitFor { texts(list).contains("Thanks, will try") })
        val sent = texts(list)
        assertTrue(sent.indexOf("Use rolled oats") < sent.indexOf("Thanks, will try"))
        var inFirebase: Any? = null
        CommentRepository.getRepliesRef(feedId, "c1").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                inFirebase = (snapshot.getValue() as? Map<*, *>)?.values?.map { (it as Map<*, *>)["message"] }?.toSet()
            }
            override fun onCancelled(error: DatabaseError) {}
        })
        assertTrue(StartRoute.waitFor { inFirebase == setOf("Use rolled oats", "Thanks, will try") })
        controller.pause().stop().destroy()
        comments.pause().stop().destroy()
    }
}

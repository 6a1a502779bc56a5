package com.obvivio.basic.feeds.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feeds.models.FeedCommentAndFeatureReply
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.FirebaseUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pagination.ScrollPaginator
import repository.FeedsRepository

/**
 * A feed's comments in the Firebase Database reach the comments' store as the comment list's
 * paginator syncs them, oldest first; a comment the user posts is stored at once and in Firebase.
 */
@RunWith(RobolectricTestRunner::class)
class FeedCommentsSyncTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun comments(feedId: String): List<FeedCommentAndFeatureReply> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val cursor = FeedCommentsDbUtils.createCommentsLoader(context, feedId, null).loadInBackground()!!
        return cursor.use { c -> generateSequence { if (c.moveToNext()) FeedCommentAndFeatureReply(c) else null }.toList() }
    }

    @Test
    fun commentsInFirebaseShowInTheStoreAndAPostedCommentIsStored() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "comments-${System.nanoTime()}@example.com", registered = true)
        val feedId = "post-${System.nanoTime()}"
        val ref = FirebaseUtils.getFeedCommentsRef(feedId)
        ref.child("c2").setValue(mapOf("message" to "Which oats?", "postedAt" to "1765000100000", "likes" to 0,
            "userInfo" to mapOf("name" to "Ravi", "userId" to 8)))
        ref.child("c1").setValue(mapOf("message" to "Great recipe", "postedAt" to "1765000000000", "likes" to 2,
            "userInfo" to mapOf("name" to "Asha", "userId" to 7)))

        val paginator = ScrollPaginator(feedId)
        try {
            assertTrue(StartRoute.waitFor { comments(feedId).size == 2 })
            val shown = comments(feedId)
            assertEquals(listOf("Great recipe", "Which oats?"), shown.map { it.message })
            assertEquals("Asha", shown[0].userInfo?.name)
            assertEquals(2, shown[0].likes)

            FeedsRepository.postComment(feedId, FeedsRepository.currentUser(), "Thanks all")
            val after = comments(feedId)
            assertEquals("Thanks all", after.last().message)
            assertEquals(ObvivioApp.getInstance().profile.userId, after.last().userInfo?.userId)
            var stored: Any? = null
            ref.child(after.last().getContentId()!!).child("message").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { stored = snapshot.getValue() }
                override fun onCancelled(error: DatabaseError) {}
            })
            assertTrue(StartRoute.waitFor { stored == "Thanks all" })

            // a comment removed in Firebase leaves the store
            ref.child("c2").removeValue()
            assertEquals(listOf("Great recipe", "Thanks all"), comments(feedId).map { it.message })
        } finally {
            paginator.release()
        }
    }
}

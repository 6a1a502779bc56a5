/*
 * Lists the comments a given user has written, paging them from Firebase as the list scrolls.
 * onCreate checks the userId extra, wires the adapter, and starts loading once Firebase auth is
 * ready, either at once or through authListener. Each user-comment entry arrives through
 * commentListener and is added to or updated in the adapter. When the adapter asks for replies,
 * feedCommentListener is attached to the comment or reply node, and each snapshot is stored in the
 * adapter under its key. Report requests open FeedCommentReportActivity.
 */
package com.obvivio.basic.feeds.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.FbUserComment
import com.obvivio.basic.feeds.models.FeedComment
import com.obvivio.basic.helpers.FirebaseManager
import com.obvivio.basic.utils.FirebaseUtils
import com.obvivio.basic.utils.ObvivioUtils
import databinding.FeedUserCommentsBinding
import adapter.FeedCommentsAdapter2
import pagination.ScrollListener

@StabilityInferred(parameters = 0)
class FeedUserAllCommentsActivity : BaseBindingActivity<FeedUserCommentsBinding>() {

    private lateinit var adapter: FeedCommentsAdapter2
    private var userId: String? = null
    private var paginator: ScrollListener? = null

    /**
     * Returns null after logging when deserialisation throws, so a malformed entry is skipped
     * instead of breaking the listener callback.
     */
    private fun parseUserComment(snapshot: DataSnapshot): FbUserComment? {
        try {
            return snapshot.getValue(FbUserComment::class.java)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        return null
    }

    /**
     * Receives children of the paged user-comments query; removals, moves and cancellation do
     * nothing, so a removed comment stays in the list.
     */
    private val commentListener = object : ChildEventListener {
        override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
            parseUserComment(dataSnapshot)?.let { adapter.addComment(it) }
        }

        override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {
            parseUserComment(dataSnapshot)?.let { adapter.changeComment(it) }
        }

        override fun onChildRemoved(dataSnapshot: DataSnapshot) {}

        override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {}

        override fun onCancelled(databaseError: DatabaseError) {}
    }

    private val replyListener = object : FeedCommentsAdapter2.CommentActionListener {
        override fun onReportRequested(feedComment: FeedComment) {
            FeedCommentReportActivity.start(this@FeedUserAllCommentsActivity, feedComment)
        }

        // A blank rdsId means the item sits directly under the feed's comments node at postId;
        // otherwise the path comes from getFeedReplyRdsRef.
        override fun onLoadReplies(feedId: String, postId: String, rdsId: String) {
            Logger.d("debug-mod", "loadReply feedId:$feedId, postId=$postId, rdsId=$rdsId")
            if (rdsId.isBlank()) {
                FirebaseUtils.getFeedCommentsRef(feedId)
                        .child(postId)
                        .addValueEventListener(feedCommentListener)
            } else {
                FirebaseUtils.getFeedReplyRdsRef(feedId, rdsId, postId)
                        .addValueEventListener(feedCommentListener)
            }
        }
    }

    /**
     * One instance serves every onLoadReplies request, so each attached node reports into the
     * adapter by its snapshot key, and later changes to that node replace the stored comment.
     */
    private val feedCommentListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            Logger.d("debug-mod", "feedCommentListener:data $snapshot")
            val feedComment: FeedComment
            try {
                // A snapshot with no value ends the callback without touching the adapter.
                feedComment = snapshot.getValue(FeedComment::class.java) ?: return
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return
            }

            val key = snapshot.key ?: return
            adapter.putComment(key, feedComment)
        }

        override fun onCancelled(error: DatabaseError) {}
    }

    private fun loadUserComments() {
        // Without a userId there is nothing to query.
        val id = userId ?: return

        val paginationQuery = FirebaseUtils.getFeedUserCommentsQuery(id)

        // Pages of 10 comments, loaded as the list is scrolled
        val paginator = ScrollListener(paginationQuery, 10, commentListener)
        // The paginator also listens to scrolling so that later pages load on demand; loadNextPage
        // fetches the first page straight away.
        binding.recyclerView.addOnScrollListener(paginator)
        this@FeedUserAllCommentsActivity.paginator = paginator
        paginator.loadNextPage()
    }

    private val authListener = object : FirebaseManager.AuthListenerAdapter() {
        override fun onAuthenticated(firebaseUser: FirebaseUser?) {
            loadUserComments()
        }

        override fun onAuthError(firebaseError: Throwable) {
            ObvivioUtils.showErrorToast()
        }
    }

    override fun extractArguments(arguments: Bundle) {
        // A missing extra becomes an empty string, which onCreate treats as invalid.
        userId = arguments.getString("userId", "")
    }

    override fun inflateBinding() = FeedUserCommentsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.apply {
            title = getString(R.string.userCommentsTitle)
            setDisplayHomeAsUpEnabled(true)
        }

        // Returning here also leaves the lateinit adapter uninitialised, so none of the setup
        // below may run.
        if (userId.isNullOrBlank()) {
            finish()
            ObvivioUtils.showErrorToast()
            return
        }

        adapter = FeedCommentsAdapter2(this)
        adapter.setActionListener(replyListener)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // If auth is already done, the comments load now; otherwise authListener starts the load
        // on success or shows an error toast on failure.
        val authService = FirebaseManager.instance
        if (authService.isAuthenticated) {
            loadUserComments()
        } else {
            authService.addAuthListener(authListener)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object UserCommentsLauncher {
        /**
         * The extra key must match the one read in extractArguments.
         */
        fun start(context: Context, userId: String) {
            val starter = Intent(context, FeedUserAllCommentsActivity::class.java)
            starter.putExtra("userId", userId)
            context.startActivity(starter)
        }
    }
}

/*
 * Shows moderators a list of reported feed replies read from Firebase and lets them handle, delete
 * or view each reply and check or block its author. Loading starts from onViewCreated once
 * Firebase auth is ready: a ScrollListener runs the reported-replies query and feeds
 * reportedReplyChildListener, which fills the adapter. Adapter callbacks go through
 * adapterListener. Blocked-status checks and blocking call FeedsApi and write to
 * FeedsModeratorActivity's shared moderation states, while handle and delete requests end in
 * ReplyActionCallback or ReplyDeleteCallback, which close the progress dialog. Viewing a reply
 * attaches commentValueListener to that reply's database ref, and onDestroy stops the scroll
 * listener and detaches those refs.
 */
package com.obvivio.basic.feeds.fragments

import adapters.ReportedRepliesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import feeds2.FeedsApi
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.rx.RxUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.R
import com.obvivio.basic.feeds.activity.FeedsModeratorActivity
import com.obvivio.basic.feeds.models.FbFeedComment
import com.obvivio.basic.feeds.models.FbReportedReply
import com.obvivio.basic.helpers.FirebaseManager
import com.obvivio.basic.utils.FirebaseUtils
import com.obvivio.basic.utils.ObvivioUtils
import databinding.FeedReportedRepliesBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import pagination.ScrollListener
import rx.RxSchedulers

class FeedReportedRepliesFragment : BaseBindingFragment<FeedReportedRepliesBinding>() {

    private var feedId: String? = null
    /**
     * Read from the "reply_id" argument; a null or empty value makes loadReportedReplies use the
     * default reported-replies query instead of the per-reply one.
     */
    private var replyId: String? = null

    companion object {
        /**
         * The given bundle becomes the fragment's arguments, where readArguments looks for
         * "feed_id" and "reply_id".
         */
        fun newInstance(bundle: Bundle?): FeedReportedRepliesFragment {
            return FeedReportedRepliesFragment().apply {
                bundle?.let { arguments = it }
            }
        }
    }

    /**
     * Registered in onViewCreated only when Firebase is not yet authenticated; a successful
     * sign-in then starts loading, and an auth error only shows a toast.
     */
    private val authStateListener = object : FirebaseManager.AuthListenerAdapter() {
        override fun onAuthenticated(user: FirebaseUser?) {
            loadReportedReplies()
        }

        override fun onAuthError(firebaseError: Throwable) {
            ObvivioUtils.showErrorToast()
        }
    }

    private lateinit var adapter: ReportedRepliesAdapter
    private var scrollListener: ScrollListener? = null
    /**
     * Every ref that received commentValueListener in onViewReply, kept so onDestroy can detach
     * the listener from each one.
     */
    private val viewedReplyRefs = mutableListOf<Query>()

    /**
     * Created anew in each onStart and passed to RxUtils.dispose in onStop; getUserBlockedStatus
     * adds to it, so that callback must not run before the first onStart.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedReportedRepliesBinding {
        return FeedReportedRepliesBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        feedId = extras.getString("feed_id", null)
        replyId = extras.getString("reply_id", null)
    }

    override fun initViews() {
        // adapter is lateinit and every listener below uses it, so this must run before any
        // snapshot or adapter callback arrives.
        adapter = ReportedRepliesAdapter(requireContext()).apply {
            setListener(adapterListener)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
    }

    override fun onDestroy() {
        scrollListener?.stop()
        // The same listener object was added to every viewed ref, so removing it from each ref
        // detaches all of them.
        viewedReplyRefs.forEach { it.removeEventListener(commentValueListener) }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        compositeDisposable = CompositeDisposable()
    }

    override fun onStop() {
        super.onStop()
        RxUtils.dispose(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Either loads now or defers to authStateListener, so the query only starts once a user is
        // authenticated.
        if (FirebaseManager.instance.isAuthenticated) {
            loadReportedReplies()
        } else {
            FirebaseManager.instance.addAuthListener(authStateListener)
        }
    }

    // Lets the reply request callbacks hide the progress dialog of the base fragment
    internal fun dismissRequestProgress() {
        hideProgressDialog()
    }

    /**
     * Picks the query by replyId, e.g. replyId "r1" gives getFeedReportedRepliesQuery("r1") while
     * null or empty gives the default query, then starts a ScrollListener over it; the !!
     * assertion throws if the chosen query is null.
     */
    private fun loadReportedReplies() {
        val feedReportedRepliesQuery =
            if (ObvivioUtils.isEmpty(replyId)) {
                // default query
                FirebaseUtils.getFeedReportedRepliesQuery()
            } else {
                FirebaseUtils.getFeedReportedRepliesQuery(replyId)
            }

        // Kept in a field so onDestroy can stop it.
        scrollListener = ScrollListener(feedReportedRepliesQuery!!, 100, reportedReplyChildListener).also {
            it.start()
        }
    }

    /**
     * Receives the query's children through ScrollListener; each callback sets replyId from the
     * snapshot key before touching the adapter, so the later handle and delete requests send that
     * key.
     */
    private val reportedReplyChildListener = object : ChildEventListener {

        // A snapshot that fails to deserialize is logged and skipped so one bad record cannot stop
        // the listener. Handled or ignored replies update the adapter; others are added to it.
        override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
            val reportedReply: FbReportedReply?

            try {
                reportedReply = dataSnapshot.getValue(FbReportedReply::class.java)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return
            }

            val key = dataSnapshot.key

            reportedReply?.also {
                if (key != null) {
                    reportedReply.replyId = key

                    // Replies that are already handled or ignored are updated in the adapter
                    if (reportedReply.handled || reportedReply.ignored) {
                        adapter.updateReply(reportedReply)
                    } else {
                        adapter.addReply(reportedReply)
                    }
                }
            }
        }

        // Unlike onChildAdded, an ignored reply is skipped here, and any other one, handled or
        // not, goes through addReply; e.g. a change to handled=true, ignored=false still calls
        // addReply.
        override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
            val reportedReply: FbReportedReply?

            try {
                reportedReply = dataSnapshot.getValue(FbReportedReply::class.java)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return
            }

            val key = dataSnapshot.key

            reportedReply?.also {
                if (key != null && !reportedReply.ignored) {
                    reportedReply.replyId = key
                    adapter.addReply(reportedReply)
                }
            }
        }

        // The removed child's last value goes to updateReply, so the adapter gets an update for
        // that entry rather than a removal.
        override fun onChildRemoved(dataSnapshot: DataSnapshot) {
            val reportedReply: FbReportedReply?

            try {
                reportedReply = dataSnapshot.getValue(FbReportedReply::class.java)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return
            }

            val key = dataSnapshot.key

            reportedReply?.also {
                if (key != null) {
                    reportedReply.replyId = key
                    adapter.updateReply(reportedReply)
                }
            }
        }

        override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) = Unit
        override fun onCancelled(firebaseError: DatabaseError) = Unit
    }


    /**
     * Writes the status into the shared moderation states and redraws every row, so all rows for
     * that user read the new value through getUserBlockedStatus.
     */
    private fun updateUserBlockedStatus(userId: Int, blocked: Boolean) {
        FeedsModeratorActivity.setUserBlocked(userId, blocked)
        adapter.notifyDataSetChanged()
    }

    private val adapterListener = object : ReportedRepliesAdapter.AdapterListener {
        // Returns the stored status at once. When that status is 0, a request also starts, and its
        // result arrives later through updateUserBlockedStatus, whose redraw makes the adapter ask
        // again. The empty subscribe handlers keep errors, already logged in doOnError, from
        // reaching RxJava's global error handler.
        override fun getUserBlockedStatus(userId: Int): Int {
            val blockedStatus = FeedsModeratorActivity.getModerationStates()[userId]

            if (blockedStatus == 0) {
                // request for status
                val disposable = FeedsApi.isUserBlockedFromFeeds(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { response ->
                        val isUserBlocked = response.body()

                        if (response.isSuccessful() && isUserBlocked != null) {
                            updateUserBlockedStatus(userId, isUserBlocked.isUserBlocked)
                        }
                    }
                    .doOnError { error -> ErrorLogger.log(error) }
                    .subscribe({ }, { })

                // Held so that onStop can dispose the request if the response has not arrived yet.
                compositeDisposable.add(disposable)
            }

            return blockedStatus
        }

        // Shows a non-cancelable progress dialog that is hidden on both success and error; the
        // user is marked blocked only for a successful HTTP response.
        override fun blockUser(userId: Int) {
            showProgressDialog("", getString(R.string.feeds_msg_sending_request), false)
            FeedsApi.blockUserFromFeeds(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response ->
                    if (response.isSuccessful()) {
                        updateUserBlockedStatus(userId, true)
                    }

                    hideProgressDialog()
                }
                .doOnError { error ->
                    ErrorLogger.log(error)
                    hideProgressDialog()
                }
                .subscribe({ }, { })
        }

        // Returns before showing the dialog when there is no connection; otherwise
        // ReplyActionCallback hides the dialog when the request ends.
        override fun onReplyAction(fbReportedReply: FbReportedReply) {
            if (ResponseErrorUtils.checkAndShowNoInternetMessage()) {
                return
            }

            showProgressDialog("", getString(R.string.feeds_msg_processing), false)

            FeedsApi.handleReply(fbReportedReply.feedId, fbReportedReply.replyId)
                .compose(RxSchedulers.singleTransformer())
                .subscribeWith(ReplyActionCallback(this@FeedReportedRepliesFragment))
        }

        // Same flow as onReplyAction, but it also sends rdsId and ends in ReplyDeleteCallback.
        override fun onReplyDelete(fbReportedReply: FbReportedReply) {
            if (ResponseErrorUtils.checkAndShowNoInternetMessage()) {
                return
            }

            showProgressDialog("", getString(R.string.feeds_msg_processing), false)

            FeedsApi.deleteReply(fbReportedReply.feedId, fbReportedReply.rdsId, fbReportedReply.replyId)
                .compose(RxSchedulers.singleTransformer())
                .subscribeWith(ReplyDeleteCallback(this@FeedReportedRepliesFragment))
        }

        override fun onViewReply(feedId: String, parentId: String, rdsId: String, replyId: String) {
            // The listener stays until destroy, so the adapter keeps getting this reply's later
            // changes.
            FirebaseUtils.getFeedReplyRef(feedId, parentId, replyId)
                .also { viewedReplyRefs.add(it) }
                .addValueEventListener(commentValueListener)
        }
    }

    /**
     * Shared by all viewed reply refs. Each data change is passed to addComment under the snapshot
     * key, while a value that fails to parse is logged and dropped without detaching the listener.
     */
    private val commentValueListener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            val comment: FbFeedComment?

            try {
                comment = snapshot.getValue(FbFeedComment::class.java)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return
            }

            val commentId = snapshot.key

            if (comment != null && commentId != null) {
                adapter.addComment(commentId, comment)
            }
        }

        override fun onCancelled(firebaseError: DatabaseError) = Unit
    }
}

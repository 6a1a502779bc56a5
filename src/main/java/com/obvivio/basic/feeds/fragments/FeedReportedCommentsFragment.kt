/*
 * Shows a moderator's live list of reported feed comments from the Firebase realtime database and
 * lets the moderator act on each report. Once Firebase is authenticated, a ScrollListener built on
 * the reports query feeds childListener, which adds, updates or removes reports in the adapter.
 * When the adapter calls removeComment, a value listener on that comment's node keeps its content
 * current. Block states live in a map shared through FeedsModeratorActivity, and unknown users are
 * looked up on the server. Handle and ignore actions go to the feeds API behind a progress dialog,
 * and onDestroy detaches every Firebase listener this class attached.
 */
package com.obvivio.basic.feeds.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.ReportedCommentsAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import feeds2.FeedsApi
import bindings.FeedReportedCommentsBinding
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.JsonObject
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.feeds.activity.FeedsModeratorActivity
import com.obvivio.basic.feeds.models.FbFeedComment
import com.obvivio.basic.feeds.models.FbReportedComment
import com.obvivio.basic.helpers.FirebaseManager
import com.obvivio.basic.utils.ApiUtils
import com.obvivio.basic.utils.FirebaseUtils
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import pagination.ScrollListener
import retrofit2.Response
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver

class FeedReportedCommentsFragment : BaseBindingFragment2<FeedReportedCommentsBinding>() {

    private var feedId: String? = null
    /**
     * When non-empty, loadReportedComments uses the one-argument query overload with this value;
     * when null or empty, it uses the no-argument query.
     */
    private var commentId: String? = null
    private lateinit var adapter: ReportedCommentsAdapter
    /**
     * Created in onStart and disposed in onStop, so block-status lookups started while the
     * fragment is visible end when it stops. Calling getUserBlockedStatus before the first onStart
     * would read an uninitialized lateinit and throw.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    private var paginator: ScrollListener? = null
    /**
     * Every comment node that commentListener is attached to, kept so that onDestroy can detach
     * the listener from each one.
     */
    private val commentRefs = mutableListOf<Query>()

    /**
     * Registered only when Firebase is not yet authenticated at view creation. Success starts the
     * same load that onViewCreated would have run, and failure shows an error toast.
     */
    private val authListener: FirebaseManager.AuthListenerAdapter =
        object : FirebaseManager.AuthListenerAdapter() {
            override fun onAuthenticated(firebaseUser: FirebaseUser?) {
                loadReportedComments()
            }

            override fun onAuthError(firebaseError: Throwable) {
                ObvivioUtils.showErrorToast()
            }
        }

    private val adapterListener = object : ReportedCommentsAdapter.Listener {
        override fun removeComment(feedId: String, commentId: String) {
            // The listener stays attached to this comment's node until destroy, so every later
            // change to the comment is pushed into the adapter through commentListener, not just
            // the current value.
            FirebaseUtils.getFeedCommentsRef(feedId).child(commentId)
                .also { commentRefs.add(it) }
                .addValueEventListener(commentListener)
        }

        override fun getUserBlockedStatus(userId: Int): Int {
            // Reads the state that setUserBlocked last wrote into the shared map for this user.
            val blockedStatus = FeedsModeratorActivity.getModerationStates()[userId]

            // A status of 0 starts a server lookup whose result is stored and redrawn through
            // setUserBlocked. The 0 is still returned at once, so the adapter sees the new value
            // only when it asks again after notifyDataSetChanged.
            if (blockedStatus == 0) {
                compositeDisposable.add(
                    FeedsApi.isUserBlockedFromFeeds(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { response ->
                            if (response.isSuccessful) {
                                // A successful response with a null body changes nothing, so the
                                // stored status stays 0 and the next call repeats the lookup.
                                response.body()?.let { isUserBlocked ->
                                    setUserBlocked(userId, isUserBlocked.isUserBlocked)
                                }
                            }
                        }
                        .doOnError { error ->
                            ErrorLogger.log(error)
                        }
                        .subscribe({ }, { })
                )
            }

            return blockedStatus
        }

        override fun blockUser(userId: Int) {
            showProgressDialog("", getString(com.obvivio.basic.R.string.progressMessage), false)

            // This request is not added to compositeDisposable, so it keeps running after onStop
            // and still updates the map and adapter when it completes.
            FeedsApi.blockUserFromFeeds(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response ->
                    if (response.isSuccessful) {
                        setUserBlocked(userId, true)
                    }
                    // The dialog is hidden whether or not the response succeeded. An unsuccessful
                    // HTTP response leaves the block state unchanged and shows no message.
                    hideProgressDialog()
                }
                .doOnError { error ->
                    ErrorLogger.log(error)
                    hideProgressDialog()
                }
                .subscribe({ }, { })
        }

        override fun handleReport(fbReportedComment: FbReportedComment) {
            // When this check returns true, the action is dropped before any dialog appears.
            if (ResponseErrorUtils.checkAndShowNoInternetMessage()) return
            showProgressDialog("", getString(com.obvivio.basic.R.string.reportProgressMessage), false)
            FeedsApi.handleReportedComment(fbReportedComment.feedId, fbReportedComment.commentId)
                .compose(RxSchedulers.background())
                .subscribe(object : ApiObserver<Response<JsonObject>>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Once the activity is finished, the dialog is left alone and no toast is
                        // shown.
                        if (ObvivioUtils.isFinished(activity)) {
                            return
                        }
                        hideProgressDialog()
                    }

                    override fun onSuccess(t: Response<JsonObject>) {
                        super.onSuccess(t)
                        if (ObvivioUtils.isFinished(activity)) {
                            return
                        }
                        hideProgressDialog()
                        // The adapter is not touched here; the list changes only when Firebase
                        // pushes the report change to childListener.
                        ApiUtils.showApiSuccessOrFailureToast(t)
                    }
                })
        }

        // Same flow as handleReport, but it calls the ignore endpoint for the same feedId and
        // commentId pair.
        override fun ignoreReport(fbReportedComment: FbReportedComment) {
            if (ResponseErrorUtils.checkAndShowNoInternetMessage()) return
            showProgressDialog("", getString(com.obvivio.basic.R.string.reportProgressMessage), false)
            FeedsApi.ignoreReportedComment(fbReportedComment.feedId, fbReportedComment.commentId)
                .compose(RxSchedulers.background())
                .subscribe(object : ApiObserver<Response<JsonObject>>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (ObvivioUtils.isFinished(activity)) {
                            return
                        }
                        hideProgressDialog()
                    }

                    override fun onSuccess(t: Response<JsonObject>) {
                        super.onSuccess(t)
                        if (ObvivioUtils.isFinished(activity)) {
                            return
                        }
                        hideProgressDialog()
                        ApiUtils.showApiSuccessOrFailureToast(t)
                    }
                })
        }
    }

    private val commentListener = object : ValueEventListener {
        override fun onDataChange(data: DataSnapshot) {
            // A snapshot that fails to parse is logged and dropped. A null value, as when the node
            // no longer exists, is also skipped, so the row keeps the last comment it received.
            val comment: FbFeedComment? = try {
                data.getValue(FbFeedComment::class.java)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return
            }
            // The node key is the comment ID the adapter uses to find the row to update.
            val commentId = data.key
            if (comment != null && commentId != null) {
                adapter.updateComment(commentId, comment)
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {}
    }

    private val childListener = object : ChildEventListener {
        override fun onChildAdded(data: DataSnapshot, s: String?) {
            val comment: FbReportedComment? = try {
                data.getValue(FbReportedComment::class.java)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return
            }
            val reportId = data.key
            if (comment != null && reportId != null) {
                // The report's database key overwrites commentId, so the adapter identifies the
                // report by that key.
                comment.commentId = reportId
                // On the initial add, a report already handled or ignored is only removed from the
                // adapter; an open report is added.
                if (comment.handled || comment.ignored) {
                    adapter.removeReport(comment)
                } else {
                    adapter.addOrUpdateReport(comment)
                }
            }
        }

        override fun onChildChanged(data: DataSnapshot, s: String?) {
            val comment: FbReportedComment? = try {
                data.getValue(FbReportedComment::class.java)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return
            }
            val reportId = data.key
            // A change that marks a report ignored is skipped, so the row stays as it was. A
            // report marked handled but not ignored still goes to addOrUpdateReport.
            if (comment != null && reportId != null && !comment.ignored) {
                comment.commentId = reportId
                adapter.addOrUpdateReport(comment)
            }
        }

        override fun onChildRemoved(data: DataSnapshot) {
            val comment: FbReportedComment? = try {
                data.getValue(FbReportedComment::class.java)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return
            }
            val reportId = data.key
            if (comment != null && reportId != null) {
                // The removed value is parsed only to carry the key into removeReport, which
                // matches the report by it.
                comment.commentId = reportId
                adapter.removeReport(comment)
            }
        }

        override fun onChildMoved(data: DataSnapshot, s: String?) {}
        override fun onCancelled(databaseError: DatabaseError) {}
    }

    private fun loadReportedComments() {
        val query = if (ObvivioUtils.isEmpty(commentId)) {
            FirebaseUtils.getFeedReportedCommentsQuery()
        } else {
            FirebaseUtils.getFeedReportedCommentsQuery(commentId)
        }

        // Kept in a field so onDestroy can stop it. It receives the query, the number 100 and
        // childListener, and its start() begins the delivery of reports.
        paginator = ScrollListener(query, 100, childListener).apply {
            start()
        }
    }

    private fun setUserBlocked(userId: Int, isUserBlocked: Boolean) {
        FeedsModeratorActivity.setUserBlocked(userId, isUserBlocked)
        // The whole list is redrawn because any visible row may belong to this user.
        adapter.notifyDataSetChanged()
    }

    override fun readArguments(extras: Bundle) {
        // Missing keys leave the fields null, and a null commentId makes loadReportedComments
        // query all reports.
        feedId = extras.getString("feed_id", null)
        commentId = extras.getString("comment_id", null)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FeedReportedCommentsBinding {
        return FeedReportedCommentsBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // childListener and commentListener write into this adapter, so it must exist before
        // loadReportedComments runs.
        adapter = ReportedCommentsAdapter(requireContext())
        adapter.setListener(adapterListener)

        // Layout Managers:
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        // adapter
        binding.recyclerView.adapter = adapter
    }

    override fun onDestroy() {
        // Stopping the paginator and detaching the comment listeners keeps Firebase callbacks from
        // reaching the adapter after the fragment is destroyed.
        paginator?.stop()
        commentRefs.forEach { it.removeEventListener(commentListener) }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // A fresh container is made on each start because a disposed CompositeDisposable
        // immediately disposes anything added to it.
        compositeDisposable = CompositeDisposable()
    }

    override fun onStop() {
        super.onStop()
        RxSchedulers.dispose(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firebaseManager = FirebaseManager.instance
        // With an authenticated session, loading starts at once; otherwise authListener starts it
        // after sign-in.
        if (firebaseManager.isAuthenticated) {
            loadReportedComments()
        } else {
            firebaseManager.addAuthListener(authListener)
        }
    }

    companion object {

        fun newInstance(activityBundle: Bundle?): FeedReportedCommentsFragment {
            val fragment = FeedReportedCommentsFragment()
            // A null bundle leaves arguments unset, and readArguments then receives no feed or
            // comment ID.
            activityBundle?.let { fragment.arguments = activityBundle }
            return fragment
        }
    }
}

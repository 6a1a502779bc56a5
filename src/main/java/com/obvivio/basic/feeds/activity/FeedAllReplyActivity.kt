/*
 * Shows one comment thread: the parent comment on top, its replies below and a loading footer
 * last, all stacked in a single concatenated RecyclerView adapter, with an input bar for posting a
 * new reply. Two cursor loaders read the parent and the replies from the feeds content provider,
 * and each delivery refreshes the adapters and ends the loading state. A five-second timer settles
 * the empty state if no replies arrive first. The paginator gets this activity as its callback,
 * whose footer methods toggle the last row. Taps on the parent and on replies go through two
 * listener classes to the comment and feed repositories.
 */
package com.obvivio.basic.feeds.activity

import adapters.FeedCommentsAdapter
import adapters.FooterAdapter
import adapters.ParentCommentAdapter
import adapters.RepliesAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.basic.R
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.rx.DefaultApiObserver as ResponseObserver
import com.obvivio.basic.database.CursorUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feeds.db.FeedsDatabaseProvider
import com.obvivio.basic.feeds.models.FeedComment
import com.obvivio.basic.feeds.models.User
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ExpertDetailsHelper
import com.obvivio.basic.utils.FeedsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import widgets.CommentInputController
import widgets.CommentMenu
import widgets.ReplyPopup
import databinding.FeedAllCommentsBinding
import io.reactivex.Observable
import pagination.ScrollListener
import pagination.WeightEntry
import repository.CommentRepository
import repository.FeedsRepository
import io.reactivex.disposables.Disposable
import app.recycler.concat.ConcatAdapter2
import app.schedulers.android.MainScheduler
import java.util.concurrent.TimeUnit

class FeedAllReplyActivity : BaseBindingActivity<FeedAllCommentsBinding>(),
    LoaderManager.LoaderCallbacks<Cursor>, ScrollListener.Listener {

    companion object Launcher {

        /**
         * Builds the extras that extractArguments reads back; app_flag is always set to true here,
         * and onCreate refuses to open the thread without it.
         */
        fun createArguments(
            feedId: String?,
            commentId: String?,
            shouldShowKeyboard: Boolean,
            feedSource: String?
        ): Bundle = Bundle().apply {
            putString("feed_id", feedId)
            putString("comment_id", commentId)
            putBoolean("should_show_keyboard", shouldShowKeyboard)
            putString("feed_source", feedSource)
            putBoolean("app_flag", true)
        }

        /**
         * Launches the thread screen with the same extras as createArguments, so a screen opened
         * this way passes the app_flag check in onCreate.
         */
        fun start(
            context: Context,
            feedId: String?,
            commentId: String?,
            shouldShowKeyboard: Boolean,
            feedSource: String?
        ) {
            val intent = Intent(context, FeedAllReplyActivity::class.java)
            intent.putExtras(createArguments(feedId, commentId, shouldShowKeyboard, feedSource))
            context.startActivity(intent)
        }
    }

    /**
     * Holds the parent, replies and footer adapters in the order they are added in
     * setupRecyclerView, so the footer is always the last item.
     */
    private val concatAdapter = ConcatAdapter2()
    private var parentCommentAdapter: ParentCommentAdapter? = null
    private var repliesAdapter: RepliesAdapter? = null
    private var loadingAdapter: FooterAdapter? = null
    private var feedId = ""
    private var commentId = ""
    private var paginator: WeightEntry? = null
    /**
     * Row count of the latest replies cursor; the timeout uses it to choose between the list and
     * the empty view, so zero means an empty thread.
     */
    private var commentCount = 0
    /**
     * True from startLoadingTimeout until updateListState runs; while true, an invalid replies
     * cursor leaves the loading view up for the timer to settle.
     */
    private var isLoading = false
    /**
     * Set by sendReply so that the next replies delivery scrolls to the end of the list, then
     * cleared by that delivery.
     */
    private var scrollPending = false
    private var feedSource = ""
    private val currentUser: User = FeedsRepository.currentUser()
    private var replyPopup: ReplyPopup? = null
    private var commentMenu: CommentMenu? = null
    private var inputController: CommentInputController? = null

    /**
     * Filled by EmptyStateObserver.onSubscribe; disposing it in updateListState cancels the
     * pending timeout once real data shows up.
     */
    private var timerSubscription: Disposable? = null

    /**
     * Only true when the extras carry app_flag, as createArguments always sets it.
     */
    private var fromApp = false
    private var showKeyboard = false

    private val emptyStateObserver: ResponseObserver<Any> = EmptyStateObserver()
    private val replyActionListener: FeedCommentsAdapter.CommentActionListener =
        ReplyActionListener()
    private val parentActionListener: FeedCommentsAdapter.CommentActionListener =
        ParentActionListener()

    override fun inflateBinding(): FeedAllCommentsBinding = FeedAllCommentsBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        feedId = arguments.getString("feed_id", "")
        commentId = arguments.getString("comment_id", "")
        // Read through DeepLinkUtils with a default of false, so extras without the flag give
        // false and the screen closes in onCreate.
        fromApp = DeepLinkUtils.getBooleanFromDeepLink(arguments, "app_flag", false)
        showKeyboard = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "should_show_keyboard",
            false
        )
        feedSource = arguments.getString("feed_source", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ExpertDetailsHelper.getInstance()

        // Both ids must be non-empty and the flag set; otherwise the screen shows a toast and
        // finishes without building any views or loaders.
        if (!ObvivioUtils.isEmpty(feedId) && !ObvivioUtils.isEmpty(commentId) && fromApp) {

            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            binding.subHeaderView?.visibility = View.GONE
            binding.headerView?.visibility = View.GONE

            val profile = ObvivioApp.getInstance().getProfile()
            ProfileUtils.setRoundedUserImage(
                binding.rivUserpic,
                profile.displayName,
                profile.profilePic
            )

            inputController = CommentInputController(
                binding.etMessage,
                binding.vLine,
                binding.ibSend,
                binding.tvCharLimit,
                binding.rivUserpic,
                1
            )

            binding.ibSend.setOnClickListener { v -> sendReply() }

            if (showKeyboard) {
                // Delayed by 300 ms and wrapped in a try that swallows any exception, so a
                // keyboard failure never breaks screen setup.
                binding.etMessage.postDelayed({
                    try {
                        KeyboardUtils.showKeyboard(binding.etMessage)
                    } catch (ignore: Exception) {
                    }
                }, 300)
            }

            // The paginator is created before setupRecyclerView because that method attaches the
            // paginator's scroll listener; with a null paginator no listener would be added.
            paginator = WeightEntry(feedId, commentId).also { it.setCallback(this) }
            // Adapters must be in place before the loaders start, because onLoadFinished writes
            // into parentCommentAdapter and repliesAdapter through nullable references and would
            // silently do nothing otherwise.
            setupRecyclerView()

            val loaderManager = LoaderManager.getInstance(this)
            // 2345 loads the parent comment, 1234 loads its replies
            loaderManager.initLoader(2345, null, this)
            loaderManager.initLoader(1234, null, this)

            // Starts the loading view and the five-second fallback; whichever comes first, a
            // loader delivery or the timer, calls updateListState and the other path has nothing
            // left to cancel.
            startLoadingTimeout()

            FeedsRepository.setupScrollObserver(binding.rvComments, binding.tvGoToTop)
            binding.tvGoToTop.setOnClickListener { v -> UIUtils.scrollBasedOnPosition(binding.rvComments, binding.tvGoToTop) }
        } else {
            ToastUtils.showMessage(R.string.invalidReplyThreadMessage)
            finish()
        }
    }

    // Ends the loading state after five seconds unless data arrives first
    private fun startLoadingTimeout() {
        isLoading = true
        binding.loadingView?.visibility = View.VISIBLE
        Observable.just(true)
            .delay(5, TimeUnit.SECONDS)
            .observeOn(MainScheduler.mainThread())
            .subscribe(emptyStateObserver)
    }

    /**
     * Single place that ends the loading state; it does nothing once the activity is finished and
     * cancels the timer so the empty view cannot flip after real data has been shown.
     */
    private fun updateListState(showEmptyView: Boolean) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        RxSchedulers.dispose(timerSubscription)

        try {
            binding.loadingView?.visibility = View.GONE

            // True shows the empty view and hides the list; false shows the list. Only the timeout
            // path passes true, when commentCount is 0.
            if (showEmptyView) {
                binding.rvComments?.visibility = View.GONE
                binding.emptyView?.visibility = View.VISIBLE
            } else {
                binding.rvComments?.visibility = View.VISIBLE
                binding.emptyView?.visibility = View.GONE
            }

            isLoading = false
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        Logger.d("loader-test", "onCreateLoader ")

        // The parent query matches one row by content_id; the replies query keeps rows of this
        // feed whose parent_id is the thread comment and whose content_type is "1", oldest first,
        // so the newest reply ends up at the bottom.
        return if (id == 2345) {
            CursorLoader(
                this, FeedsDatabaseProvider.uris.commentsUri(),
                null,
                "content_id=?",
                arrayOf(commentId),
                null
            )
        } else {
            CursorLoader(
                this, FeedsDatabaseProvider.uris.commentsUri(),
                null,
                "feed_id=? AND parent_id=? AND content_type=?",
                arrayOf(feedId, commentId, "1"),
                "posted_at ASC"
            )
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (loader.id == 2345) {
            // Any parent delivery ends loading, even when the cursor is empty or invalid, so the
            // list shows without waiting for the timer.
            updateListState(false)
            if (data == null || !CursorUtils.isValid(data) || !data.moveToFirst()) {
                return
            }

            try {
                binding.rvComments?.visibility = View.VISIBLE
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }

            // Only the first row is read into a FeedComment; moveToFirst above guarantees the
            // cursor points at it.
            val comment = FeedComment(data)
            parentCommentAdapter?.setComment(comment)
            concatAdapter.notifyDataSetChanged()
        } else {
            // A valid cursor ends loading at once, even with zero rows. An invalid one sets
            // commentCount to 0 and ends loading only if the timeout has already fired; otherwise
            // the timer later shows the empty view.
            if (data != null && CursorUtils.isValid(data)) {
                commentCount = data.count
                updateListState(false)
            } else {
                commentCount = 0

                if (!isLoading) {
                    updateListState(false)
                }
            }

            // The cursor is swapped even when null or invalid, so the replies section always
            // reflects the latest delivery.
            repliesAdapter?.swapCursor(data)
            concatAdapter.notifyDataSetChanged()

            try {
                binding.rvComments?.visibility = View.VISIBLE
                if (scrollPending) {
                    scrollPending = false
                    // Scrolls to the index equal to the replies count. With 5 replies that is
                    // position 5 of the concatenated list, which holds the parent and footer rows
                    // as well.
                    binding.rvComments.smoothScrollToPosition(repliesAdapter?.itemCount ?: 0)
                }
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        Logger.d("loader-test", "onLoaderReset")
    }

    /**
     * Undoes setup in reverse: detaches the scroll listener added in setupRecyclerView, cancels
     * the timer, and releases the input controller and paginator. Any failure is logged so
     * super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            paginator?.scrollListener()?.let { binding.rvComments.removeOnScrollListener(it) }
            RxSchedulers.dispose(timerSubscription)
            inputController?.release()
            paginator?.release()
            commentMenu?.dismiss()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
        super.onDestroy()
    }

    /**
     * Posted to the RecyclerView so the footer change runs from the view's message queue rather
     * than inside the caller. The position itemCount - 1 is the footer because it is added last.
     */
    override fun showLoadingFooter() {
        try {
            binding.rvComments.post {
                try {
                    loadingAdapter?.setLoading(true)
                    concatAdapter.notifyItemChanged(concatAdapter.itemCount - 1)
                } catch (ignore: Exception) {
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Mirror of showLoadingFooter: clears the footer's loading flag and refreshes only the last
     * row.
     */
    override fun hideLoadingFooter() {
        try {
            binding.rvComments.post {
                try {
                    loadingAdapter?.setLoading(false)
                    concatAdapter.notifyItemChanged(concatAdapter.itemCount - 1)
                } catch (ignore: Exception) {
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    private fun setupRecyclerView() {
        binding.rvComments.layoutManager = LinearLayoutManager(this)

        val parentAdapter = ParentCommentAdapter(this)
        parentAdapter.setCommentListener(parentActionListener)
        concatAdapter.addAdapter(parentAdapter)
        parentCommentAdapter = parentAdapter

        val replyAdapter = RepliesAdapter(this)
        replyAdapter.setReplyListener(replyActionListener)
        concatAdapter.addAdapter(replyAdapter)
        repliesAdapter = replyAdapter

        val footerAdapter = FooterAdapter(this, true)
        concatAdapter.addAdapter(footerAdapter)
        loadingAdapter = footerAdapter

        // The paginator's scroll listener is what lets it react to scrolling; onDestroy removes
        // this same listener.
        paginator?.scrollListener()?.let { binding.rvComments.addOnScrollListener(it) }
        binding.rvComments.adapter = concatAdapter
    }

    /**
     * Dismisses any comment menu still showing before opening a new one, so at most one is
     * visible. The field keeps the latest instance for onDestroy.
     */
    private fun requestCommentReplies(feedComment: FeedComment) {
        commentMenu?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }

        CommentMenu(this, feedComment).also {
            commentMenu = it
            it.show(feedComment)
        }
    }

    /**
     * Same pattern as requestCommentReplies, but for the popup opened from a reply row.
     */
    private fun requestReplyReplies(reply: FeedComment) {
        replyPopup?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }

        ReplyPopup(this, reply).also {
            replyPopup = it
            it.show(reply)
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        repliesAdapter?.onContextItemSelected(item)
        return super.onContextItemSelected(item)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                KeyboardUtils.hideKeyboard(binding.etMessage, this)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Deletion runs only on the positive button. It passes the reply's own parentId rather than
     * this screen's commentId, and the negative button just closes the dialog.
     */
    private fun showDeleteDialog(feedComment: FeedComment) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.confirmationTitle))
            .setMessage(getString(R.string.deleteReplyMessage))
            .setPositiveButton(
                getString(R.string.positiveButtonText)
            ) { _, _ ->
                CommentRepository.deleteReply(
                    feedId, feedComment.parentId,
                    feedComment.getContentId(), currentUser
                )
            }
            .setNegativeButton(resources.getString(R.string.negativeButtonText)) { _, _ -> }
        val dialog = builder.create()
        addToDialogDismisser(dialog)
        dialog.show()
    }

    /**
     * The double-click guard runs before scrollPending is set, so a rejected tap leaves the scroll
     * flag untouched.
     */
    private fun sendReply() {
        val message = binding.etMessage.text.toString()

        if (ResponseErrorUtils.isDoubleClick()) {
            return
        }

        scrollPending = true
        KeyboardUtils.hideKeyboard(binding.etMessage, this)
        if (ObvivioUtils.isEmpty(feedId) || ObvivioUtils.isEmpty(commentId) ||
            ObvivioUtils.isEmpty(message)
        ) {
            ToastUtils.showMessage(R.string.replyErrorMessage)
            return
        }
        // The reply is not added to the adapter here; the list changes only when the replies
        // loader delivers a new cursor, which also triggers the pending scroll.
        CommentRepository.postReply(
            feedId, commentId, currentUser, message
        )
        // The input is cleared only after a successful post call, so a validation failure keeps
        // the typed text.
        binding.etMessage.setText("")

        CleverTapUtils.sendEventForFeedReply(feedSource)
    }

    private inner class EmptyStateObserver : ResponseObserver<Any>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            timerSubscription = d
        }

        override fun onNext(t: Any) {
            // The emitted value comes from Observable.just(true) in startLoadingTimeout, so the
            // cast always succeeds.
            onEmptyStateChanged(t as Boolean)
        }

        fun onEmptyStateChanged(isEmpty: Boolean) {
            // The decision uses commentCount at the moment the timer fires, not the emitted value:
            // 0 replies shows the empty view, any other count shows the list.
            updateListState(commentCount == 0)
        }
    }

    /**
     * Handles taps on reply rows: reply, like, report, delete and copy act on the tapped reply,
     * while comment-menu and view-replies taps do nothing at this depth.
     */
    private inner class ReplyActionListener internal constructor() :
        FeedCommentsAdapter.CommentActionListener {

        override fun onCommentMenuClicked(feedComment: FeedComment) {}

        override fun onReplyMenuClicked(feedComment: FeedComment) {
            if (ResponseErrorUtils.isDoubleClick()) {
                return
            }
            requestReplyReplies(feedComment)
        }

        override fun onLikeClicked(feedComment: FeedComment, liked: Boolean) {
            if (ResponseErrorUtils.isDoubleClick()) {
                return
            }
            // Reply likes are keyed by the reply's parentId and content id, unlike parent likes,
            // which go through FeedsRepository.likeComment.
            CommentRepository.updateReplyLike(
                feedId,
                feedComment.parentId,
                feedComment.getContentId(),
                currentUser,
                liked
            )

            CleverTapUtils.sendEventForReplyLike()
        }

        override fun onReportClicked(feedComment: FeedComment) {
            if (ResponseErrorUtils.isDoubleClick()) {
                return
            }
            FeedCommentReportActivity.start(this@FeedAllReplyActivity, feedComment)
        }

        override fun onDeleteClicked(feedComment: FeedComment) {
            if (ResponseErrorUtils.isDoubleClick()) {
                return
            }
            showDeleteDialog(feedComment)
        }

        override fun onCopyClicked(feedComment: FeedComment) {
            val message = feedComment.message
            // A null message is copied as an empty string instead of being skipped.
            FeedsUtils.copyTextToClipboard(this@FeedAllReplyActivity, message ?: "")
        }

        override fun onViewRepliesClicked(feedComment: FeedComment, shouldOpenKeyboard: Boolean) {}
    }

    /**
     * Handles taps on the parent row: only reply and like do anything; report, delete, copy and
     * view-replies are left empty here.
     */
    private inner class ParentActionListener internal constructor() :
        FeedCommentsAdapter.CommentActionListener {

        override fun onCommentMenuClicked(feedComment: FeedComment) {}

        override fun onReplyMenuClicked(feedComment: FeedComment) {
            if (ResponseErrorUtils.isDoubleClick()) {
                return
            }
            requestCommentReplies(feedComment)
        }

        override fun onLikeClicked(feedComment: FeedComment, liked: Boolean) {
            if (ResponseErrorUtils.isDoubleClick()) {
                return
            }
            // Likes the parent comment with this screen's feedId; the double-tap guard above keeps
            // a quick second tap from sending a second like.
            FeedsRepository.likeComment(feedId, feedComment.getContentId(), currentUser, liked)

            CleverTapUtils.sendEventForFeedCommentLike()
        }

        override fun onReportClicked(feedComment: FeedComment) {}

        override fun onDeleteClicked(feedComment: FeedComment) {}

        override fun onCopyClicked(feedComment: FeedComment) {}

        override fun onViewRepliesClicked(feedComment: FeedComment, shouldOpenKeyboard: Boolean) {}
    }
}

/*
 * Shows all comments of one feed, read from a local database through a Loader with id 1100 and
 * rendered in a merged adapter: an optional title header when a video id is given, then the
 * comments, then a loading footer. onCreate goes on only when extractArguments has set a non-empty
 * feed id and the app flag; otherwise it shows a toast and finishes. Like, report, delete, post
 * and mute actions first check connectivity and then call repository or utility methods. The list
 * refreshes when the loader delivers a new cursor or a sticky refresh event restarts it. A
 * five-second timer and onLoadFinished share the loading flag, commentCount and subscription to
 * decide when the empty view appears.
 */
package com.obvivio.basic.feeds.activity

import adapters.FeedCommentsAdapter
import adapters.FooterAdapter
import adapters.ReplyHeaderAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.basic.R
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.DevUtil
import com.obvivio.base.rx.DefaultApiObserver as ResponseObserver
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.basic.database.CursorUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.FragmentNavUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.feeds.models.FeedComment
import com.obvivio.basic.feeds.models.User
import com.obvivio.basic.feeds.utils.FeedCommentsDbUtils
import com.obvivio.basic.fragments.YoutubeVideoFragment as FeedVideoFragment
import com.obvivio.basic.fragments.YoutubePlayerFragment as VideoFragmentFactory
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ExpertDetailsHelper
import com.obvivio.basic.utils.FeedsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import databinding.FeedAllCommentsBinding
import events.FeedRefreshEvent
import events.FeedUpdateEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import app.recycler.concat.ConcatAdapter2 as MergedAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pagination.ScrollListener
import pagination.ScrollPaginator
import preferences.FeedsPreference
import repository.FeedsRepository
import app.schedulers.android.MainScheduler as MainThreadScheduler
import widgets.CommentInputController
import widgets.CommentMenu
import widgets.MuteController
import widgets.ReplyPopup

class FeedAllCommentsActivity :
    BaseBindingActivity<FeedAllCommentsBinding>(),
    LoaderManager.LoaderCallbacks<Cursor>,
    ScrollListener.Listener {
    /**
     * Always held as a string, whether the extra arrived as an int or a string.
     */
    private var feedId = ""
    private var feedSource = ""
    private var videoId = ""
    private var title = ""
    /**
     * Row count of the last cursor; saved and restored with the instance state and read by the
     * delayed empty-view check.
     */
    private var commentCount = 0
    /**
     * True from showEmptyViewAfterDelay until updateEmptyView; while it is true an empty cursor
     * does not show the empty view, so the timer makes that choice.
     */
    private var loading = false
    private var fromApp = false
    /**
     * Set by postComment and cleared by the next onLoadFinished, so the list scrolls only once,
     * after the cursor that follows a send.
     */
    private var scrollAfterSend = false
    /**
     * Set in onCreate when a comment id was passed; it changes the toolbar title and makes
     * handleExit open the full list.
     */
    private var hasCommentId = false

    private var inputController: CommentInputController? = null
    private var commentAdapter: FeedCommentsAdapter? = null
    private var footerAdapter: FooterAdapter? = null
    private var scrollPaginator: ScrollPaginator? = null
    private var muteController: MuteController? = null
    private var replyPopup: ReplyPopup? = null
    private var commentMenu: CommentMenu? = null

    /**
     * Children are added header, comments, footer in initViews, so the footer is always the last
     * position, itemCount - 1.
     */
    private var adapter = MergedAdapter()

    /**
     * Disposable of the five-second timer, disposed in updateEmptyView so a late timer cannot
     * override a result already shown.
     */
    private var subscription: Disposable? = null
    private val currentUser: User = FeedsRepository.currentUser()

    private val feedsPreferenceHolder by lazy {
        FeedsPreference(this)
    }

    private var commentId = ""

    /**
     * Mode 0 mutes and mode 1 unmutes; any other value is ignored. The progress dialog shown here
     * is dismissed by the FeedUpdateEvent handler.
     */
    private val muteListener = object : MuteController.MuteListener {
        override fun onDismiss() = Unit

        override fun onMuteModeSelected(muteMode: Long) {
            // 0L comes from the menu_mute item in onOptionsItemSelected, 1L from menu_unmute.
            if (muteMode == 0L) {
                when {
                    ResponseErrorUtils.checkAndShowNoInternetMessage() -> Unit
                    else -> {
                        showProgressDialog("", getString(R.string.progress_message), false)
                        FeedsUtils.muteFeedNotifications(feedsPreferenceHolder)
                    }
                }
            } else if (muteMode == 1L) {
                when {
                    ResponseErrorUtils.checkAndShowNoInternetMessage() -> Unit
                    else -> {
                        showProgressDialog("", getString(R.string.progress_message), false)
                        FeedsUtils.unMuteFeedNotifications(feedsPreferenceHolder)
                    }
                }
            }
        }
    }

    /**
     * Every action except copy and view replies first calls checkAndShowNoInternetMessage; when it
     * returns true the action does nothing more.
     */
    private val commentActionListener = object : FeedCommentsAdapter.CommentActionListener {
        override fun onReportClicked(feedComment: FeedComment) {
            when {
                ResponseErrorUtils.checkAndShowNoInternetMessage() -> Unit
                else -> {
                    FeedCommentReportActivity.start(this@FeedAllCommentsActivity, feedComment)
                    CleverTapUtils.sendEventForFeedUserAction("report_comment")
                }
            }
        }

        override fun onLikeClicked(feedComment: FeedComment, liked: Boolean) {
            when {
                ResponseErrorUtils.checkAndShowNoInternetMessage() -> Unit
                else -> {
                    // The liked flag from the adapter is passed on unchanged with the feed id and
                    // the comment's content id.
                    FeedsRepository.likeComment(feedId, feedComment.getContentId(), currentUser, liked)
                    CleverTapUtils.sendEventForFeedCommentLike()
                }
            }
        }

        override fun onReplyMenuClicked(feedComment: FeedComment) {
            when {
                ResponseErrorUtils.checkAndShowNoInternetMessage() -> Unit
                else -> {
                    openReplyMenu(feedComment)
                }
            }
        }

        override fun onCommentMenuClicked(feedComment: FeedComment) {
            when {
                ResponseErrorUtils.checkAndShowNoInternetMessage() -> Unit
                else -> {
                    openCommentMenu(feedComment)
                }
            }
        }

        override fun onDeleteClicked(feedComment: FeedComment) {
            when {
                ResponseErrorUtils.checkAndShowNoInternetMessage() -> Unit
                else -> showDeleteDialog(feedComment)
            }
        }

        // No connectivity check here; a null message is copied as an empty string.
        override fun onCopyClicked(feedComment: FeedComment) {
            FeedsUtils.copyTextToClipboard(this@FeedAllCommentsActivity, feedComment.message ?: "")
            CleverTapUtils.sendEventForFeedUserAction("copy_comment")
        }

        // Opens the reply screen for this comment and passes the keyboard flag and this screen's
        // feed source through.
        override fun onViewRepliesClicked(feedComment: FeedComment, shouldOpenKeyboard: Boolean) {
            FeedAllReplyActivity.start(
                this@FeedAllCommentsActivity,
                feedComment.getFeedId(),
                feedComment.getContentId(),
                shouldOpenKeyboard,
                feedSource
            )
        }
    }

    /**
     * A positive int extra wins, so 42 becomes "42"; a missing or non-positive int falls back to
     * the string extra, default "". Extras from buildArguments are strings, so Bundle.getInt
     * returns the -1 default and the string branch is taken.
     */
    override fun extractArguments(arguments: Bundle) {
        val feedId = arguments.getInt("feed_id", -1)
        this.feedId = if (feedId > 0) feedId.toString() else arguments.getString("feed_id", "")
        this.feedSource = arguments.getString("feed_source", "")
        // buildArguments stores this as true, which onCreate requires before it sets up the
        // screen.
        this.fromApp = DeepLinkUtils.getBooleanFromDeepLink(arguments, "app_flag", false)
        this.videoId = arguments.getString("video_id", "")
        this.title = arguments.getString("title", "")
        this.commentId = arguments.getString("comment_id", "")
    }

    /**
     * Posts to the RecyclerView so the footer change runs on a later UI pass; notifying itemCount
     * - 1 refreshes only the footer. Exceptions inside the posted block are swallowed, and the
     * outer catch logs only failures to post.
     */
    override fun showLoadingFooter() {
        try {
            binding.rvComments.post {
                try {
                    footerAdapter?.setLoading(true)
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                } catch (e: Exception) {
                }
            }
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }

    /**
     * Mirror of showLoadingFooter: clears the footer's loading state and refreshes the last
     * position.
     */
    override fun hideLoadingFooter() {
        try {
            binding.rvComments.post {
                try {
                    footerAdapter?.setLoading(false)
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                } catch (e: Exception) {
                }
            }
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }

    override fun inflateBinding(): FeedAllCommentsBinding = FeedAllCommentsBinding.inflate(layoutInflater)

    /**
     * Guard first; on success the toolbar, mute panel, paginator, views and loader are set up in
     * that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ExpertDetailsHelper.getInstance()
        // Both an empty feed id and a missing app flag lead to the toast and finish below.
        if (!ObvivioUtils.isEmpty(feedId) && fromApp) {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.home_indicator)
            }
            // The mute status is fetched now so the mute or unmute menu item can reflect it.
            FeedsUtils.checkAndFetchMuteStatus(feedsPreference)
            muteController = MuteController(binding.vsMute)
            muteController?.setMuteListener(muteListener)
            // The paginator is keyed by feed id and reports back to this activity as its listener.
            scrollPaginator = ScrollPaginator(feedId)
            scrollPaginator?.setPaginationListener(this)
            if (!ObvivioUtils.isEmpty(commentId)) {
                hasCommentId = true
                FeedsRepository.highlightComment(feedId, commentId)
            }
            // Must run before initLoader so commentAdapter exists when the first cursor arrives;
            // otherwise the safe call would skip swapCursor.
            initViews()
            // Id 1100 is also the one the FeedRefreshEvent handler looks up and restarts.
            LoaderManager.getInstance(this).initLoader(1100, null, this)
            FeedsRepository.setupScrollObserver(binding.rvComments, binding.tvGoToTop)
            binding.tvGoToTop.setOnClickListener {
                UIUtils.scrollBasedOnPosition(binding.rvComments, binding.tvGoToTop)
            }
        } else {
            ToastUtils.showMessage(R.string.feed_load_error)
            finish()
        }
    }

    private val feedsPreference: FeedsPreference
        get() = feedsPreferenceHolder

    /**
     * Exactly one of mute or unmute is visible, chosen from the stored preference;
     * invalidateOptionsMenu in the FeedUpdateEvent handler rebuilds it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.feed_comments, menu)
        val menuMute = menu.findItem(R.id.menu_mute)
        val menuUnMute = menu.findItem(R.id.menu_unmute)
        val isMute = feedsPreference.isMuted()
        menuMute.isVisible = !isMute
        menuUnMute.isVisible = isMute
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Back goes through handleExit so an open mute panel closes first.
     */
    override fun onBackPressed() {
        handleExit()
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        commentAdapter?.onContextItemSelected(item)
        return super.onContextItemSelected(item)
    }

    /**
     * The scroll listener is removed from the RecyclerView before the paginator that owns it is
     * released; any error is logged so super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            scrollPaginator?.let {
                it.getScrollListener()?.let { scrollListener ->
                    binding.rvComments.removeOnScrollListener(scrollListener)
                }
            }
            commentAdapter?.apply {
                release()
            }
            inputController?.release()
            scrollPaginator?.release()
            binding.videoContainer.removeAllViews()
            replyPopup?.dismiss()
            commentMenu?.dismiss()
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
        super.onDestroy()
    }

    /**
     * Ends the progress dialog started by the mute listener and rebuilds the menu so the mute
     * items match the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FeedUpdateEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        dismissProgressDialog()
        invalidateOptionsMenu()
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        DevUtil.d("loader-test", "onLoaderReset")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == android.R.id.home) {
            handleExit()
            return true
        } else if (id == R.id.menu_mute) {
            muteController?.show(0L)
            return true
        } else if (id == R.id.menu_unmute) {
            muteController?.show(1L)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the count written in onSaveInstanceState, so the delayed empty check sees it.
        commentCount = savedInstanceState.getInt("comments_count")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("comments_count", commentCount)
    }

    override fun onStart() {
        super.onStart()
        EventBusUtils.register(this)
    }

    /**
     * Unregisters before clearing this feed in the repository, so no events reach the screen while
     * it is stopped.
     */
    override fun onStop() {
        EventBusUtils.unregister(this)
        FeedsRepository.clearFeed(feedId)
        super.onStop()
    }

    /**
     * The loader is built from the feed id and the optional comment id taken from the arguments.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> =
        FeedCommentsDbUtils.createCommentsLoader(this, feedId, commentId)

    /**
     * A non-empty cursor shows the list and hides the empty view at once. An empty one hides the
     * list, and shows the empty view only if the timer is no longer pending.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (data != null) {
            DevUtil.d("loader-test", "Count: " + data.count)
        }
        try {
            if (data != null && CursorUtils.hasData(data)) {
                commentCount = data.count
                binding.rvComments?.visibility = View.VISIBLE
                updateEmptyView(false)
            } else {
                commentCount = 0
                binding.rvComments?.visibility = View.GONE
                if (!loading) {
                    updateEmptyView(true)
                }
            }
            // The cursor is swapped even when it is null or empty, then the whole merged adapter
            // is refreshed.
            commentAdapter?.swapCursor(data)
            adapter.notifyDataSetChanged()
            if (scrollAfterSend) {
                scrollAfterSend = false
                // Scrolls to commentAdapter.itemCount in merged positions: with no header and 10
                // comments that is position 10, the footer; with a header it is the last comment.
                binding.rvComments.smoothScrollToPosition(commentAdapter?.itemCount ?: 0)
            }
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }

    /**
     * Sticky, so a refresh posted before registration is delivered in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FeedRefreshEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        // Removed at once so the same sticky event is not delivered again on a later registration.
        EventBusUtils.removeStickyEvent(FeedRefreshEvent::class.java)
        val loaderManager = LoaderManager.getInstance(this)
        val loader = loaderManager.getLoader<Cursor>(1100)
        // Restarts only when loader 1100 was already created by onCreate, and so not after the
        // guard failed.
        if (loader != null) {
            loaderManager.restartLoader(1100, null, this)
        }
    }

    /**
     * The first back closes an open mute panel; otherwise a screen opened for one comment launches
     * the full list before finishing.
     */
    private fun handleExit() {
        if (muteController?.isShowing() == true) {
            muteController?.hide()
        } else {
            // Opened for a single comment: continue to the full comment list
            if (hasCommentId) {
                // Only the feed id is passed; title, video id and source are null, so the new
                // screen shows no video header.
                launch(this, feedId, null, null, null)
            }
            finish()
        }
    }

    /**
     * Any menu still showing is dismissed, so only one comment menu is open at a time.
     */
    private fun openCommentMenu(comment: FeedComment) {
        commentMenu?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
        commentMenu = CommentMenu(this, comment)
        commentMenu?.show(comment)
    }

    /**
     * The previous popup is dismissed before a new one is built for this reply.
     */
    private fun openReplyMenu(reply: FeedComment) {
        replyPopup?.dismiss()
        replyPopup = ReplyPopup(this, reply)
        replyPopup?.show(reply)
    }

    /**
     * Called by both onLoadFinished and the timer; whichever runs first disposes the timer and
     * clears loading, so the later path cannot reopen the loading state.
     */
    private fun updateEmptyView(isEmpty: Boolean) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        RxSchedulers.dispose(subscription)
        binding.loadingView?.visibility = View.GONE
        binding.emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        loading = false
    }

    /**
     * Adapter order matters: header, then comments, then footer, which the footer refresh at
     * itemCount - 1 relies on.
     */
    private fun initViews() {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        if (hasCommentId) {
            supportActionBar?.title = getString(R.string.comment_screen_title)
        }
        // A video id adds the media area and a title header, and hides the action bar.
        if (!ObvivioUtils.isEmpty(videoId)) {
            loadMedia()
            supportActionBar?.hide()
            val replyAdapter = ReplyHeaderAdapter(this, title, true)
            adapter.addAdapter(replyAdapter)
        }
        binding.rvComments.layoutManager = LinearLayoutManager(this)
        val commentsAdapter = FeedCommentsAdapter(this)
        commentsAdapter.setCommentActionListener(commentActionListener)
        adapter.addAdapter(commentsAdapter)
        commentAdapter = commentsAdapter

        val loadingFooterAdapter = FooterAdapter(this, true)
        adapter.addAdapter(loadingFooterAdapter)
        footerAdapter = loadingFooterAdapter
        // The paginator's scroll listener is attached here and removed again in onDestroy.
        scrollPaginator?.getScrollListener()?.let {
            binding.rvComments.addOnScrollListener(it)
        }
        binding.rvComments.adapter = adapter
        val profile = ObvivioApp.getInstance().getProfile()
        ProfileUtils.setRoundedUserImage(binding.rivUserpic, profile.displayName, profile.profilePic)
        // The input controller is given the message field, line, send button, character limit
        // label and user picture views.
        inputController = CommentInputController(
            binding.etMessage,
            binding.vLine,
            binding.ibSend,
            binding.tvCharLimit,
            binding.rivUserpic,
            0,
        )
        binding.ibSend.setOnClickListener { onSendClicked() }
        // A screen opened for one comment hides the input area, so comments are posted only from
        // the full list.
        if (!ObvivioUtils.isEmpty(commentId)) {
            binding.inputContainer?.visibility = View.GONE
        }
        // Starts the five-second timer, which decides the empty view if no cursor with rows
        // arrives first.
        showEmptyViewAfterDelay()
    }

    private fun onSendClicked() {
        // Whitespace around the typed text is trimmed before posting.
        val comment = binding.etMessage.text.trim()
        postComment(comment.toString())
    }

    private fun postComment(message: String) {
        when {
            ResponseErrorUtils.checkAndShowNoInternetMessage() -> Unit
            else -> {
                // Set before posting so the next cursor scrolls the list to the new end.
                scrollAfterSend = true
                KeyboardUtils.hideKeyboard(binding.etMessage, this)
                FeedsRepository.postComment(feedId, currentUser, message)
                // The field is cleared right after the repository call, without waiting for a
                // result.
                binding.etMessage.setText("")
                CleverTapUtils.sendEventForFeedComment(feedSource)
            }
        }
    }

    /**
     * Three paths: a config check picks the inline player view; otherwise one of two fragments is
     * placed into videoContainer, each given the video id.
     */
    private fun loadMedia() {
        binding.mediaContainer?.visibility = View.VISIBLE
        if (AppConfigPreference.isYoutubePlayerConfigOne()) {
            binding.videoPlayerView?.visibility = View.VISIBLE
            binding.videoContainer?.visibility = View.GONE
            binding.videoPlayerView.setVideoId(videoId)
        } else {
            binding.videoContainer?.visibility = View.VISIBLE
            binding.videoPlayerView?.visibility = View.GONE
            if (AppConfigPreference.getInstance().isYoutubePlayerConfigZero) {
                val feedVideoFragment = FeedVideoFragment().apply { arguments = Bundle().apply { putString("youtube_video_id", videoId) } }
                FragmentNavUtils.replaceFragment(supportFragmentManager, feedVideoFragment, binding.videoContainer.id)
            } else {
                FragmentNavUtils.replaceFragment(
                    supportFragmentManager,
                    VideoFragmentFactory.newInstance(videoId),
                    binding.videoContainer.id
                )
            }
        }
    }

    /**
     * The repository delete runs only from the positive button; cancel does nothing.
     */
    private fun showDeleteDialog(feedComment: FeedComment) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.confirm_title)).setMessage(getString(R.string.delete_comment_message)).setPositiveButton(getString(R.string.confirm_button)) {
                dialog, which ->
            FeedsRepository.deleteComment(feedId, feedComment.getContentId(), currentUser)
            CleverTapUtils.sendEventForFeedUserAction("delete_comment")
        }
            .setNegativeButton(resources.getString(R.string.cancel_button)) { dialog, which -> }
        val dialog = builder.create()
        // The dialog is handed to addToDialogDismisser before it is shown.
        addToDialogDismisser(dialog)
        dialog.show()
    }

    // Shows the loader, then decides on the empty view after five seconds
    private fun showEmptyViewAfterDelay() {
        // Setting loading first keeps onLoadFinished from showing the empty view for an empty
        // cursor during the five seconds.
        loading = true
        binding.loadingView?.visibility = View.VISIBLE
        // The delayed value is delivered on the main scheduler, so updateEmptyView touches views
        // on the UI thread.
        Observable.just(true).delay(5, TimeUnit.SECONDS).observeOn(MainThreadScheduler.get())
            .subscribe(emptyViewObserver)
    }

    /**
     * After the delay, a count of 0 shows the empty view; for example, a cursor of 3 rows already
     * counted leaves it hidden.
     */
    private val emptyViewObserver: ResponseObserver<Any?> = object : ResponseObserver<Any?>() {
        fun onDelayElapsed(t: Boolean) {
            updateEmptyView(commentCount == 0)
        }

        override fun onNext(`object`: Any?) {
            onDelayElapsed(`object` as Boolean)
        }

        // Stores the Disposable so updateEmptyView can cancel the timer once data has arrived.
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            subscription = d
        }
    }

    companion object {
        /**
         * feed_id is stored as a string and app_flag as true, so a screen launched this way passes
         * the onCreate guard.
         */
        fun buildArguments(feedId: String, title: String?, videoId: String?, feedSource: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("feed_id", feedId)
            bundle.putString("feed_source", feedSource)
            bundle.putString("video_id", videoId)
            bundle.putString("title", title)
            bundle.putBoolean("app_flag", true)
            return bundle
        }

        /**
         * Starts the screen from any Context using the extras that buildArguments creates.
         */
        fun launch(context: Context, feedId: String, title: String?, videoId: String?, feedSource: String?) {
            val intent = Intent(context, FeedAllCommentsActivity::class.java)
            intent.putExtras(buildArguments(feedId, title, videoId, feedSource))
            context.startActivity(intent)
        }
    }
}

/*
 * Plays a set of stories full screen: images or videos with a timed progress bar, optional text,
 * handle, like, share and call-to-action overlays. onCreate checks the stories setting and the set
 * id, wires every listener and asks the view model for the set; a content event then calls
 * loadStories, which feeds durations to the progress view and shows item 0. The progress view
 * drives navigation through onNext, onPrevious and onComplete, each of which calls showItem or
 * hands over to a new instance of this activity for a neighbouring set in storySetIds. Touch,
 * lifecycle and video callbacks pause and resume the progress bar and player together, and every
 * exit goes through finishWithResult and finish.
 */
package com.obvivio.stories.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.obvivio.stories.databinding.ActivityStoriesBinding
import app.gesture2.SwipeGestureListener
import com.obvivio.base.interfaces.ImageLoadListener
import app.stories.Event
import app.stories.EventObserver
import app.stories.StoriesVideoHelper
import app.stories.analytics.ButtonBackgroundFactory
import app.stories.analytics.StoriesAnalytics
import app.stories.analytics.StoryTimeFormatter
import com.obvivio.basic.R
import app.stories2.StoryViewModel
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ShareUtils2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.stories.custom_ui.StoriesProgressView
import com.obvivio.stories.data.model.StoriesItem
import com.obvivio.stories.data.model.StorySetsItem
import extensions.isNotNullOrEmpty
import compat.registerReceiverInstantApps
import java.util.Locale

class StoriesActivity : BindingActivity<ActivityStoriesBinding>() {

    private val viewModel: StoryViewModel by viewModels()

    /**
     * Index of the item on screen; stays -1 until showItem runs, and that -1 is what
     * trackCompletion gets if the activity finishes before loading.
     */
    private var currentIndex: Int = -1
    /**
     * Index of the last item in the set, size minus one, so a set of 5 stories gives 4; set in
     * loadStories.
     */
    private var lastIndex: Int = -1
    private var storySetId: Int = -1
    private var exitUrl: String? = null
    /**
     * Touches held longer than this are treated as holds, and their release is consumed so the tap
     * click does not fire.
     */
    private var holdThresholdMillis = 500L
    /**
     * Time of the last ACTION_DOWN on the left or right tap area, compared with the release time
     * in touchListener.
     */
    private var touchDownTime: Long = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    private var shareReceiver: BroadcastReceiver = ShareDetailsReceiver()
    /**
     * Video URL of the item on screen, or null or empty for an image item; it is both the media to
     * pause or resume and the key that filters late video and image callbacks.
     */
    private var currentMediaUrl: String? = null
    /**
     * Pending delayed advance posted when a video item is shown offline; kept so the next item can
     * cancel it.
     */
    private var offlineRetryRunnable: Runnable? = null

    private var isFirstItemLogged = false
    private var isFinishLogged = false

    private var progressView: StoriesProgressView? = null

    private val playerController: StoriesVideoHelper by lazy { StoriesVideoHelper() }

    private var source: String? = null

    /**
     * Ids of the neighbouring story sets, with storySetIndex giving this set's position in it;
     * both are passed on unchanged to the next or previous instance.
     */
    private var storySetIds = intArrayOf()
    private var storySetIndex: Int = -1

    /**
     * Registered as a field because activity result launchers must be registered before the
     * activity is started.
     */
    private val nextStoriesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A chained stories activity that ended with RESULT_OK closes this one too, without
            // opening the exit URL.
            finishWithResult(Activity.RESULT_OK, goToExitUrl = false)
        }
    }

    /**
     * Receives the share broadcast sent after a share target is picked and reports which app was
     * chosen.
     */
    private class ShareDetailsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.obvivio.basic.ShareDetails") {
                intent.extras?.let { bundle ->
                    for (key in bundle.keySet()) {
                        val componentName = bundle[key]
                        if (componentName is ComponentName) {
                            val packageName = componentName.packageName
                            StoriesAnalytics.trackShare(packageName)
                            // Only the first component found is tracked
                            return
                        }
                    }
                }
            }
        }
    }

    override fun inflateBinding(): ActivityStoriesBinding = ActivityStoriesBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // A missing id keeps -1, which onCreate treats as invalid.
        storySetId = arguments.getInt("story_set_id", -1)
        source = arguments.getString("source", null)
        storySetIds = arguments.getIntArray("story_set_ids") ?: intArrayOf()
        storySetIndex = arguments.getInt("current_index", -1)
        // When no current_index is given the position is looked up, so ids [4, 8] with
        // story_set_id 8 give index 1, and an id not in the array gives -1, which disables moving
        // on to another set.
        if (storySetIndex == -1) {
            // fallback: find index of storySetId
            storySetIndex = storySetIds.indexOfFirst { it == storySetId }
        }
        // No exit_url extra is set by createIntent, so only the first activity in a chain can
        // carry an exit URL.
        exitUrl = arguments.getString("exit_url")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With stories turned off the activity closes at once, before any listener or observer is
        // set up.
        if (!BaseHmePref.getInstance().isStoriesEnabled()) {
            showToast(getString(R.string.stories_disabled))
            finishWithResult(Activity.RESULT_OK)
            return
        }
        // storySetId stays at its -1 default unless a story_set_id of 0 or more was read, so this
        // rejects a missing id.
        if (storySetId <= -1) {
            CrashReporter.logException(Exception("Invalid storySetId"))
            showToast(getString(R.string.something_went_wrong))
            finishWithResult(Activity.RESULT_OK)
            return
        }

        setAllListeners()
        observeState()
        viewModel.fetchStorySet(storySetId)
    }

    private fun observeState() {
        // EventObserver wraps the callback for the event-style LiveData the view model exposes.
        viewModel.storySetLiveData.observe(this, EventObserver(::onStateChanged))
    }

    private fun onStateChanged(event: Event<StorySetsItem>) {
        if (event is Event.ContentEvent<*>) {
            // showLoading clears the empty and error states; the loading view it turns on is
            // hidden straight away because the content has already arrived.
            showLoading()
            binding.storyItem.loadingView.isVisible = false
            loadStories()
        } else if (event is Event.ErrorEvent<*>) {
            // An error event keeps the activity open on the error state, whose retry button
            // fetches the set again.
            StoriesAnalytics.trackLoadingFailed()
            showError()
        }
    }

    private fun showLoading() {
        binding.emptyState.view.isVisible = false
        binding.errorState.view.isVisible = false

        binding.storyItem.loadingView.isVisible = true
    }

    private fun showError() {
        binding.emptyState.view.isVisible = false
        binding.storyItem.loadingView.isVisible = false
        binding.errorState.view.isVisible = true
    }

    private fun loadStories() {
        val storySet = viewModel.storySet
        val stories = viewModel.stories
        // An empty list cannot be shown, so it is logged and the activity closes.
        if (stories.isNullOrEmpty()) {
            CrashReporter.logException(Exception("stories data Empty / Null"))
            StoriesAnalytics.trackLoadingFailed()
            showToast(getString(R.string.something_went_wrong))
            finishWithResult(Activity.RESULT_OK)
            return
        }

        lastIndex = stories.size - 1
        // Durations must reach the progress view before start, so each segment gets its own
        // length.
        progressView?.setStoriesCountWithDurations(StoryTimeFormatter.getDurationsMillis(stories))

        val hasHandle = storySet?.hasHandle() ?: false
        binding.storyItem.handleGroup.isVisible = hasHandle
        binding.storyItem.handleNameText.text = storySet?.handleName
        if (hasHandle) {
            ImageLoader2.loadImage(
                this,
                storySet?.handlePic,
                binding.storyItem.handleImage,
                R.drawable.handle_placeholder
            )
        }

        // The first item is bound before the progress bar starts, so the item is ready when its
        // segment begins.
        showItem(0)
        progressView?.start()
    }

    private fun showItem(itemIndex: Int) {
        currentIndex = itemIndex

        // Any video of the previous item is paused before its URL is replaced in bindContent.
        pauseMedia()
        binding.storyItem.mediaErrorState.view.isVisible = false
        // The handle may have been hidden by showMediaErrorState on an earlier item, so its
        // visibility is set again from the set.
        binding.storyItem.handleGroup.isVisible = viewModel.storySet?.hasHandle() ?: false

        // An index past the end of the list closes the activity.
        val storyItem = viewModel.getStory(itemIndex) ?: run {
            finishWithResult(Activity.RESULT_OK)
            return
        }

        val timestamp = StoryTimeFormatter.formatPublishedAt(this, storyItem.publishedAt)
        binding.storyItem.timestampText.apply {
            isVisible = timestamp.isNotNullOrEmpty()
            text = timestamp
        }

        val interaction = storyItem.interaction
        val isLikeEnabled = interaction?.isLikeEnabled ?: false
        binding.storyItem.likeButton.apply {
            isVisible = isLikeEnabled
            isChecked = storyItem.isLiked ?: false
            // The story is kept in the tag so the like listener knows which story was toggled.
            tag = storyItem
        }

        val isShareEnabled = storyItem.interaction?.isShareEnabled ?: false
        if (isShareEnabled) {
            binding.storyItem.shareButton.apply {
                isVisible = true
                // The share text travels in the tag to the share click listener, which rejects
                // null or empty text.
                tag = storyItem.interaction?.shareContent ?: ""
            }
        } else {
            // isInvisible hides the button but keeps its space in the layout, unlike isVisible =
            // false.
            binding.storyItem.shareButton.isInvisible = true
        }

        bindContent(storyItem)

        bindCta(storyItem)

        // A story without an id is reported as -1 to the view model.
        val storyId = storyItem.storyId ?: -1

        viewModel.sendView(storySetId, storyId)

        var title = viewModel.storySetTitle


        // Only log if this is the first story item
        if (!isFirstItemLogged) {
            StoriesAnalytics.trackStorySetView(title, source)
            isFirstItemLogged = true
        }

        StoriesAnalytics.trackStoryView(storyItem, currentIndex, lastIndex)
    }

    override fun onBackPressed() {
        StoriesAnalytics.trackUserAction("back_press")
        finishWithResult(Activity.RESULT_OK)
    }

    private fun registerShareReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.obvivio.basic.ShareDetails")
        // Registered in onStart and unregistered in onStop, so share results are only heard while
        // the activity is visible.
        registerReceiverInstantApps(this, shareReceiver, intentFilter)
    }

    override fun onStart() {
        super.onStart()
        registerShareReceiver()
    }

    override fun onStop() {
        unregisterShareReceiver()
        super.onStop()
    }

    override fun onResume() {
        resumeMedia()
        // Resuming in onResume and pausing in onPause keeps the progress bar and video in step
        // with visibility.
        progressView?.resume(true)
        super.onResume()
    }

    override fun onPause() {
        pauseMedia()
        progressView?.pause()
        super.onPause()
    }

    private fun pauseMedia() {
        // Pausing only happens for a video item that is actually playing, so image items never
        // touch the player.
        currentMediaUrl?.takeIf { it.isNotEmpty() && playerController.isPlaying }?.let {
            playerController.pause()
        }
    }

    private fun resumeMedia() {
        // Calls play with the current URL again, so image items with no URL are skipped.
        currentMediaUrl?.takeIf { it.isNotEmpty() }?.let {
            playerController.play(it)
        }
    }

    override fun onDestroy() {
        cancelHoldCallback()
        cancelRetryCallback()
        progressView?.destroy()
        playerController.bindLifecycle(lifecycle)
        super.onDestroy()
    }

    private fun unregisterShareReceiver() {
        try {
            // unregisterReceiver throws when the receiver is not registered, so the error is
            // logged rather than crashing onStop.
            unregisterReceiver(shareReceiver)
        } catch (e: Exception) {
            CrashReporter.logError(e)
        }
    }

    private fun setAllListeners() {
        // progressView is set here, so calls on it before setAllListeners run are skipped by the
        // safe calls.
        progressView = binding.storyItem.progressView.apply {
            setStoriesListener(object : StoriesProgressView.StoriesListener {
                override fun onNext(index: Int) {
                    showItem(index)
                }

                override fun onPrevious(index: Int) {
                    // If we are at the first page and tap again, go back to previous story set
                    if (index == 0 && currentIndex == 0) {
                        val prevIds = storySetIds
                        val prevIndex = storySetIndex - 1
                        val prevId = prevIds.getOrNull(prevIndex)
                        if (prevId != null) {
                            nextStoriesLauncher.launch(
                                createIntent(
                                    context = this@StoriesActivity,
                                    storySetId = prevId,
                                    currentIndex = prevIndex,
                                    nextStorySetIds = prevIds,
                                    source = source
                                )
                            )
                            overridePendingTransition(
                                R.anim.stories_previous_enter,
                                R.anim.stories_previous_exit
                            )
                            // This instance finishes without the exit URL because the previous set
                            // has taken over.
                            finishWithResult(Activity.RESULT_OK, false)
                            return
                        }
                    }
                    showItem(index)
                }

                override fun onComplete() {
                    val nextIds = storySetIds
                    val nextIndex = storySetIndex + 1
                    // With storySetIds [7, 9, 12] and storySetIndex 1, nextIndex is 2 and nextId
                    // is 12, so set 12 opens; at index 2 getOrNull(3) is null, nextId is -1 and
                    // hasNext is false.
                    val nextId = if (storySetIndex == -1) -1 else nextIds.getOrNull(nextIndex) ?: -1
                    // Only positive ids count as a next set, so an id of 0 in the array also ends
                    // the chain.
                    val hasNext = nextId > 0

                    if (hasNext) {
                        nextStoriesLauncher.launch(
                            createIntent(
                                context = this@StoriesActivity,
                                storySetId = nextId,
                                currentIndex = nextIndex,
                                nextStorySetIds = nextIds,
                                source = source
                            )
                        )
                        overridePendingTransition(
                            R.anim.stories_next_enter,
                            R.anim.stories_next_exit
                        )
                    }

                    // Exit deeplink only if there's no next story set
                    finishWithResult(Activity.RESULT_OK, goToExitUrl = !hasNext)
                }
            })
        }
        // The player starts with the volume for muted, matching the toggle being checked below.
        playerController.start(lifecycle, binding.storyItem.vpStoryMain, viewModel.volumeFor(true), VideoListener())

        binding.storyItem.leftTap.setOnClickListener {
            StoriesAnalytics.trackUserAction("left_tap")
            progressView?.previous()
        }
        // The touch listener runs before the click listener and can consume a long press so the
        // tap does not also skip.
        binding.storyItem.leftTap.setOnTouchListener(touchListener)

        binding.storyItem.rightTap.setOnClickListener {
            StoriesAnalytics.trackUserAction("right_tap")
            progressView?.next()
        }
        binding.storyItem.rightTap.setOnTouchListener(touchListener)

        val swipeUpArea = binding.storyItem.swipeUp.area
        val detector = GestureDetector(this, SwipeGestureListener())
        // The swipe-up area reads its deeplink from its tag, set by bindCta for type 2.
        swipeUpArea.setOnTouchListener(SwipeUpTouchListener(detector, this))

        val exitClickListener = View.OnClickListener {
            StoriesAnalytics.trackUserAction("close_click")
            finishWithResult(Activity.RESULT_OK)
        }
        binding.storyItem.closeButton.setOnClickListener(exitClickListener)
        binding.errorState.closeButton.setOnClickListener(exitClickListener)
        binding.emptyState.closeButton.setOnClickListener(exitClickListener)

        binding.storyItem.muteToggle.setOnCheckedChangeListener { _, isChecked ->
            setMuted(isChecked)
        }
        // Set after the listener is attached, so any change it causes goes through setMuted.
        binding.storyItem.muteToggle.isChecked = true

        binding.storyItem.ctaButton.setOnClickListener { btn ->
            val deeplink = btn?.tag as? String
            if (deeplink != null) {
                StoriesAnalytics.trackUserAction("cta_button_click")
                BaseApplication.getInstance().openDeepLink(this, deeplink, null)
                // After opening the link the activity closes only when this is the last item of
                // the last set.
                finishIfLastStory()
            } else {
                CrashReporter.logException(Exception("deeplink null btn_story_open onClick"))
                showToast(getString(R.string.something_went_wrong))
            }
        }

        binding.errorState.retryButton.setOnClickListener {
            StoriesAnalytics.trackUserAction("retry")
            // Retrying offline only shows a toast, so no request is made without a network.
            if (BaseUtils.isNetworkAvailable()) {
                viewModel.fetchStorySet(storySetId)
            } else {
                showToast(R.string.no_internet_connection)
            }
        }


        binding.storyItem.shareButton.setOnClickListener { v ->
            val shareText = v.tag as? String
            if (shareText != null && shareText.isNotEmpty()) {
                StoriesAnalytics.trackUserAction("share_clicked")
                shareStory(shareText)
            } else {
                showToast(getString(R.string.share_error))
                CrashReporter.logException(Exception("shareText is null/Empty"))
            }
        }

        binding.storyItem.likeButton.setCheckChangeListener { v, isChecked ->
            if (v.isPressed) {
                val story = (v.tag as? StoriesItem) ?: return@setCheckChangeListener
                // The checked state chooses which view model call is made, both with this set id
                // and the story id, or -1 when the story has none.
                val storyId = story.storyId ?: -1

                if (isChecked) {
                    viewModel.sendSkip(storySetId, storyId)
                } else {
                    viewModel.sendShare(storySetId, storyId)
                }

                StoriesAnalytics.trackUserAction("like_clicked")
            }
        }
    }

    private fun finishIfLastStory() {
        // The count comes from the progress view, which holds one segment per story after
        // loadStories.
        val count = binding.storyItem.progressView.storiesCount
        // With storySetIds [3, 5, 6] and storySetIndex 2, the index equals size minus one, so
        // there is no next set; an index of -1 or an empty array also means none.
        val hasNextStorySet = storySetIndex != -1 && storySetIds.isNotEmpty() && storySetIndex != storySetIds.size - 1
        if (!hasNextStorySet && currentIndex == (count - 1)) {
            finishWithResult(Activity.RESULT_OK, goToExitUrl = false)
        }
    }

    /**
     * A separate handler for holds, so cancelHoldCallback does not remove the offline retry on
     * mainHandler.
     */
    private val holdHandler = Handler(Looper.getMainLooper())
    private var holdRunnable: Runnable? = null

    private fun cancelHoldCallback() {
        holdRunnable?.let {
            holdHandler.removeCallbacks(it)
        }
    }

    private fun cancelRetryCallback() {
        offlineRetryRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
    }

    private fun finishWithResult(resultCode: Int, goToExitUrl: Boolean = true) {
        setResult(resultCode)
        // The exit URL opens only when asked for and not blank; moves to another set pass false so
        // the link is not opened midway through a chain.
        exitUrl?.takeIf { goToExitUrl && it.isNotBlank() }?.let {
            BaseApplication.getInstance().handleDeepLink(this, it, "in_app_stories")
        }
        finish()
    }

    /**
     * finish can be reached from several paths, such as back, close, CTA and completion, so the
     * completion event is guarded by isFinishLogged.
     */
    override fun finish() {
        super.finish()
        // Only fire once
        if (!isFinishLogged) {
            isFinishLogged = true
            StoriesAnalytics.trackCompletion(currentIndex, lastIndex)
        }
    }

    private fun setMuted(isChecked: Boolean) {
        // The view model maps the muted flag to a volume, so the toggle's checked state means
        // muted.
        val volume = viewModel.volumeFor(isChecked)
        playerController.setVolume(volume)
    }

    private fun shareStory(shareText: String) {
        val shareImage: android.widget.ImageView
        var text = shareText

        // For an image item the story image view itself is shared; for a video item a separate
        // share image view is used and the video URL is appended, so text "Watch" and URL u become
        // "Watch - u".
        if (currentMediaUrl.isNullOrEmpty()) {
            // No video link → only image shared
            shareImage = binding.storyItem.ivStoryMain
        } else {
            // Video exists → share image + text with the video URL
            shareImage = binding.shareImage
            text = "$shareText - $currentMediaUrl"
        }

        ShareUtils2.shareViewWithText(
            this,
            shareImage,
            getString(R.string.share_subject),
            text,
            "in_app_stories",
            "in_app_stories",
            null,
            null
        )
    }

    /**
     * Fades every overlay control together over 300 ms; true shows them and false hides them for
     * an unobstructed view during a hold.
     */
    private fun animateOverlayAlpha(show: Boolean) {
        val alpha = if (show) 1f else 0f
        try {
            binding.storyItem.progressView.animate().alpha(alpha).setDuration(300)
            binding.storyItem.overlayGroup.animate().alpha(alpha).setDuration(300)
            binding.storyItem.closeButton.animate().alpha(alpha).setDuration(300)
            binding.storyItem.ctaContainer.animate().alpha(alpha).setDuration(300)
            binding.storyItem.shareButton.animate().alpha(alpha).setDuration(300)
            binding.storyItem.likeButton.animate().alpha(alpha).setDuration(300)
            binding.storyItem.handleImage.animate().alpha(alpha).setDuration(300)
            binding.storyItem.handleNameText.animate().alpha(alpha).setDuration(300)
            binding.storyItem.timestampText.animate().alpha(alpha).setDuration(300)
            binding.storyItem.muteToggle.animate().alpha(alpha).setDuration(300)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun handlePressState(isPressed: Boolean) {
        // Any pending hold is cancelled first, so at most one pause is ever scheduled.
        cancelHoldCallback()
        // true is passed on release and resumes the progress bar, media and overlay; false is
        // passed on touch down and schedules the pause.
        if (isPressed) {
            animateOverlayAlpha(true)
            progressView?.resume()
            resumeMedia()
        } else {
            holdRunnable = Runnable {
                StoriesAnalytics.trackUserAction("long_press")
                progressView?.pause()
                pauseMedia()
                animateOverlayAlpha(false)
            }
            // The pause fires only if the finger is still down after 500 ms; a release before then
            // cancels it, so a quick tap never pauses.
            holdHandler.postDelayed(holdRunnable!!, 500L)
        }
    }

    private fun showMediaErrorState() {
        // Hides the interactive controls so no CTA, share or like acts on media that failed to
        // load.
        binding.storyItem.mediaErrorState.view.isVisible = true
        binding.storyItem.ctaContainer.isVisible = false
        binding.storyItem.shareButton.isVisible = false
        binding.storyItem.likeButton.isVisible = false
        binding.storyItem.handleGroup.isVisible = false
    }

    private val touchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownTime = System.currentTimeMillis()
                    handlePressState(false)
                    // Returning false on down lets the view keep its own press handling, so a
                    // short tap still produces a click.
                    return false
                }
                MotionEvent.ACTION_UP -> {
                    val currentTime = System.currentTimeMillis()
                    handlePressState(true)
                    // A release after 1000 ms down at 1000 and up at 1700 gives 700, above 500, so
                    // the event is consumed and no click fires; a 200 ms tap returns false and the
                    // click skips.
                    return (currentTime - touchDownTime) > holdThresholdMillis
                }
            }
            return false
        }
    }

    private inner class VideoListener : StoriesVideoHelper.Listener {
        override fun onError(mediaUrl: String?, throwable: Throwable) {
            CrashReporter.logException(Exception("Stories Video failed to load - $mediaUrl"))
            // Callbacks are compared with currentMediaUrl so a late error, play or buffer event
            // from a previous item's video does not affect the item on screen.
            if (currentMediaUrl == mediaUrl) showMediaErrorState()
        }

        override fun onPlaying(mediaUrl: String?) {
            if (currentMediaUrl == mediaUrl) {
                progressView?.resume()
            }
        }

        override fun onBuffering(mediaUrl: String?) {
            if (currentMediaUrl == mediaUrl) {
                // The progress bar stops while the video buffers and restarts in onPlaying, so a
                // segment tracks actual playback time.
                progressView?.pause()
            }
        }

        override fun onEnded() {
        }

    }

    private class SwipeUpTouchListener(
        private val detector: GestureDetector,
        private val activity: StoriesActivity
    ) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // When the detector reports the gesture as handled, the deeplink is opened from the
            // view's tag and the event is consumed; otherwise false lets the event continue.
            return if (detector.onTouchEvent(event)) {
                val deeplink = v.tag as? String
                if (deeplink != null) {
                    StoriesAnalytics.trackUserAction("swipe_up")
                    BaseApplication.getInstance().openDeepLink(activity, deeplink, null)
                } else {
                    CrashReporter.logException(Exception("deeplink null v_swipe_bottom on Gesture"))
                    activity.showToast(activity.getString(R.string.something_went_wrong))
                }
                true
            } else {
                false
            }
        }
    }

    private fun applyScaleType(
        isFullScreen: Boolean,
        constraintLayout: ConstraintLayout,
        child: android.view.View
    ) {
        val constraintSet = ConstraintSet()
        // The layout's constraints are copied and applied back unchanged; only the child's scale
        // type differs.
        constraintSet.clone(constraintLayout)

        if (isFullScreen) {
            if (child is ImageView) {
                // Full-screen content fills the view and is cropped, while other content is scaled
                // to fit whole inside it.
                child.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        } else {
            if (child is ImageView) {
                child.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Binds the video or image content of a story item and its text overlay.
     * Without network, a video item is skipped to the next item after a short delay.
     */
    private fun bindContent(storiesItem: StoriesItem) {
        // A retry pending from the previous item is cancelled so it cannot advance past this one.
        cancelRetryCallback()

        /*=====================================Videos=====================================*/
        val videoUrl = storiesItem.content?.videoUrl
        // An image item stores a null or empty URL here, which is how pauseMedia, resumeMedia,
        // shareStory and the callbacks tell image items from video items.
        currentMediaUrl = videoUrl
        val imageUrl = storiesItem.content?.imageUrl
        // Content without the flag is treated as full screen.
        val isFullScreen = storiesItem.content?.isFullScreen ?: true
        if (!videoUrl.isNullOrEmpty()) {
            applyScaleType(
                isFullScreen,
                binding.storyItem.root,
                binding.storyItem.vpStoryMain
            )
            binding.storyItem.vpStoryMain.isVisible = true
            binding.storyItem.muteToggle.isVisible = true
            binding.storyItem.ivStoryMain.isVisible = false

            if (BaseUtils.isNetworkAvailable()) {
                playerController.play(videoUrl)
            } else {
                // Without a network the video is not played and the item is skipped after 500 ms
                // by the progress view.
                showToast(getString(R.string.error_check_netowrk_toast))
                // Cancel any existing retry callback before creating a new one
                // This ensures only the most recent retry attempt proceeds to next story
                offlineRetryRunnable?.let { mainHandler.removeCallbacks(it) }
                // Next item
                val retryRunnable = Runnable {
                    progressView?.next()
                }
                offlineRetryRunnable = retryRunnable
                // The runnable is stored before posting so cancelRetryCallback can remove it if
                // the user moves on first.
                mainHandler.postDelayed(retryRunnable, 500)
            }
        } else {/*=====================================Image=====================================*/
            if (imageUrl.isNullOrEmpty()) {
                // A missing image URL is only logged; the load is still attempted and its failure
                // callback shows the error state.
                CrashReporter.logException(Exception("stories image_url Empty / Null"))
            }

            applyScaleType(
                isFullScreen,
                binding.storyItem.root,
                binding.storyItem.ivStoryMain
            )
            binding.storyItem.vpStoryMain.isVisible = false
            binding.storyItem.muteToggle.isVisible = false
            binding.storyItem.ivStoryMain.isVisible = true
            ImageLoader2.loadImage(
                this,
                imageUrl,
                binding.storyItem.ivStoryMain,
                object : ImageLoadListener {
                    override fun onLoadingFailed(
                        imageUri: String?,
                        imageView: ImageView?,
                        errorDrawable: Drawable?
                    ) {
                        // Only a failure for the current item's URL shows the error, because a slow
                        // load of an earlier item can fail after the user has moved on.
                        if (currentMediaUrl.isNullOrEmpty() &&
                            imageUri == viewModel.getStory(currentIndex)?.content?.imageUrl.orEmpty()
                        ) {
                            showMediaErrorState()
                        }
                    }

                    override fun onLoadingSuccess(
                        imageUri: String?,
                        imageView: ImageView?,
                        loadedImageDrawable: Drawable?
                    ) {
                        // no-op
                    }
                })
        }

        // Text overlay
        storiesItem.textContent?.takeIf { it.hasText() }?.let { textContent ->
            when (textContent.position?.lowercase(Locale.ENGLISH)) {
                "top" -> {
                    binding.storyItem.topText.isVisible = true
                    binding.storyItem.centerText.isVisible = false
                    binding.storyItem.bottomText.isVisible = false
                    binding.storyItem.topText.text = textContent.text
                }
                "center" -> {
                    binding.storyItem.topText.isVisible = false
                    binding.storyItem.centerText.isVisible = true
                    binding.storyItem.bottomText.isVisible = false
                    binding.storyItem.centerText.text = textContent.text
                }
                "bottom" -> {
                    binding.storyItem.topText.isVisible = false
                    binding.storyItem.centerText.isVisible = false
                    binding.storyItem.bottomText.isVisible = true
                    binding.storyItem.bottomText.text = textContent.text
                }
                else -> Unit
            }
        } ?: run {
            // Items with no text content, or text that hasText rejects, hide all three text views.
            binding.storyItem.topText.isVisible = false
            binding.storyItem.centerText.isVisible = false
            binding.storyItem.bottomText.isVisible = false
        }

    }

    private fun bindCta(storyItem: StoriesItem) {
        val ctaType = storyItem.interaction?.cta?.type
        val ctaUrl = storyItem.interaction?.cta?.deeplinkUrl

        // Both type and URL are needed; without either the whole CTA container is hidden.
        if (ctaType == null || ctaUrl == null) {
            binding.storyItem.ctaContainer.isVisible = false
            return
        }

        binding.storyItem.ctaContainer.isVisible = true

        // The earlier null checks of type and deeplinkUrl went through these same properties, so
        // interaction and cta are non-null here.
        val cta = storyItem.interaction!!.cta!!
        val defaultTextColor = ContextCompat.getColor(this, R.color.cta_text_color)
        // A missing or unparsable text colour falls back to the default CTA colour.
        val textColor = ViewUtils2.getParsedColor(cta.textColor, defaultTextColor)

        when (ctaType) {
            // Type 1 shows a tappable button whose tag carries the deeplink; type 2 shows the
            // swipe-up area instead; any other type hides the container.
            1 -> {
                binding.storyItem.swipeUp.group.isVisible = false

                val text = if (!cta.text.isNullOrEmpty()) {
                    cta.text!!
                } else {
                    getString(R.string.cta_default_text)
                }
                binding.storyItem.ctaButton.apply {
                    isVisible = true
                    tag = ctaUrl
                    // CTA text is rendered as HTML, so markup in it is styled rather than shown as
                    // text.
                    this.text = HtmlUtils.fromHtml(text)
                    background = ButtonBackgroundFactory.createButtonBackground(this@StoriesActivity, cta.bgColor)
                    setTextColor(textColor)
                }

                // This is tracked when the CTA is bound, not when it is clicked.
                StoriesAnalytics.trackCtaClick(true, text)
            }
            2 -> {
                binding.storyItem.ctaButton.isVisible = false
                binding.storyItem.swipeUp.group.apply {
                    isVisible = true
                    binding.storyItem.swipeUp.area.tag = ctaUrl
                    val text = if (!cta.text.isNullOrEmpty()) {
                        cta.text!!
                    } else {
                        getString(R.string.swipe_up_default_text)
                    }
                    binding.storyItem.swipeUp.text.apply {
                        this.text = HtmlUtils.fromHtml(text)
                        setTextColor(textColor)
                    }
                    StoriesAnalytics.trackCtaClick(true, text)

                }
            }
            else -> binding.storyItem.ctaContainer.isVisible = false
        }
    }

    private fun showToast(text: String) {
        try {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
            // The toast is still attempted off the main thread; that case is only logged for
            // debugging, and any exception is reported instead of thrown.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    private fun showToast(textResId: Int) {
        try {
            Toast.makeText(this, textResId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    companion object {

        /**
         * The extra keys match the ones read in extractArguments; currentIndex is this set's
         * position in nextStorySetIds.
         */
        fun createIntent(
            context: Context,
            storySetId: Int,
            currentIndex: Int,
            nextStorySetIds: IntArray,
            source: String?
        ) = Intent(context, StoriesActivity::class.java)
            .putExtra("story_set_id", storySetId)
            .putExtra("current_index", currentIndex)
            .putExtra("story_set_ids", nextStorySetIds)
            .putExtra("source", source)

        fun start(
            context: Context,
            storySetId: Int,
            currentIndex: Int,
            nextStorySetIds: IntArray,
            source: String?
        ) {
            // Starts the activity without asking for a result, unlike the chained launches, which
            // go through nextStoriesLauncher.
            context.startActivity(
                createIntent(
                    context,
                    storySetId,
                    currentIndex,
                    nextStorySetIds,
                    source
                )
            )
        }

    }
}

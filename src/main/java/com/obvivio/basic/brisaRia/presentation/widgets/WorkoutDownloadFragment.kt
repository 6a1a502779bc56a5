/*
 * Shows a progress screen with a card overlay and an animation while a workout's media is
 * prepared, then moves to another navigation destination when the download view model signals it.
 * On each start it registers for bus events, logs a screen view, attaches all LiveData observers
 * and plays the animation; onStop undoes each step. The activity-scoped main view model supplies
 * the loaded media list and playlist state. From that list this fragment picks the matching
 * workout and passes its videos, or else its image URLs, to the fragment-scoped download view
 * model, whose status, progress, title and network flags it then shows on screen.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import io.reactivex.android.schedulers.AndroidSchedulers
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.media3.common.util.UnstableApi
import androidx.navigation.fragment.findNavController
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.binding3.WorkoutDownloadBinding as LottieCardBinding
import app.ui.events.WorkoutEvent
import app.workout.viewmodel.MediaWorkoutViewModel
import app.oblania.DownloadConfigState
import app.oblania.MediaListError
import app.oblania.MediaListLoaded
import app.oblania.MediaListRefreshed
import app.oblania.MediaListState
import app.oblania.PlayListError
import app.oblania.PlayListLoaded
import app.oblania.PlayListRefreshed
import app.oblania.PlaybackStateBase
import workout.analytics.AnalyticsTracker
import com.daasuu.ei.Ease
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.viewmodels.MediaWorkoutMainViewModel
import com.obvivio.basic.brisaRia.data.models.VideoFile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.workoutset.views.activity.WorkoutDetailActivity
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsDetailActivity
import com.daasuu.ei.EasingInterpolator
import touch.DragTouchListener
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

@UnstableApi
class WorkoutDownloadFragment : BaseToolbarFragment<LottieCardBinding>() {
    /**
     * Holds the pending auto-hide timer so that a new schedule or hideOverlay can cancel it.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null
    /**
     * Scoped to the activity, so values such as the overlay-shown flag and the target destination
     * are shared beyond this fragment's lifetime.
     */
    private val mainViewModel: MediaWorkoutMainViewModel by activityViewModels()
    private val downloadViewModel: MediaWorkoutViewModel by viewModels()
    override fun getLayoutResId(): Int {
        return R.id.STATE_SETUP
    }

    private fun scheduleOverlayHide() {
        // Cancels any earlier timer so that only one hide is pending and the fade cannot start
        // twice.
        disposable?.dispose()
        io.reactivex.Completable
            .timer(2800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    // The handle is kept as soon as the timer is subscribed, so hideOverlay can
                    // cancel it before it fires.
                    disposable = d
                }

                override fun onComplete() {
                    super.onComplete()
                    // Any failure while reaching the card or starting the fade is logged rather
                    // than thrown, as in the other view helpers here.
                    try {
                        binding.card.animate()
                            .alpha(0f)
                            .scaleX(0f)
                            .scaleY(0f)
                            .setDuration(600)
                            .setInterpolator(EasingInterpolator(Ease.EASE_IN_EXPO))
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    // Both the end and the cancel callbacks call hideOverlay, so
                                    // the card ends up GONE and the timer is cleared however the
                                    // fade stops.
                                    hideOverlay()
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    super.onAnimationCancel(animation)
                                    hideOverlay()
                                }
                            }).start()
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
            })
    }

    private val stateObserver = Observer<MediaListState> { state ->
        handleDownloadState(state)
    }

    private fun observeViewModels() {
        // Observers are attached in onStart and detached in onStop, so the view is updated only
        // while the fragment is started, even though viewLifecycleOwner is also passed.
        mainViewModel.downloadInfoState().observe(viewLifecycleOwner, stateObserver)
        mainViewModel.playlistState().observe(viewLifecycleOwner, initObserver)
        downloadViewModel.getNetworkError().observe(viewLifecycleOwner, slowInternetObserver)
        downloadViewModel.getProgressSignal().observe(viewLifecycleOwner, actionObserver)
        downloadViewModel.progressState.getStatusText().observe(viewLifecycleOwner, primaryTextObserver)
        downloadViewModel.progressState.getProgressText().observe(viewLifecycleOwner, secondaryTextObserver)
        downloadViewModel.title.observe(viewLifecycleOwner, initMessageObserver)

        // Registers the download view model as a lifecycle observer, so it gets the view
        // lifecycle's events until onStop removes it.
        viewLifecycleOwner.lifecycle.addObserver(downloadViewModel)
    }

    private fun removeObservers() {
        mainViewModel.downloadInfoState().removeObserver(stateObserver)
        downloadViewModel.getNetworkError().removeObserver(slowInternetObserver)
        downloadViewModel.getProgressSignal().removeObserver(actionObserver)
        mainViewModel.playlistState().removeObserver(initObserver)
        downloadViewModel.progressState.getStatusText().removeObserver(primaryTextObserver)
        downloadViewModel.progressState.getProgressText().removeObserver(secondaryTextObserver)
        downloadViewModel.title.removeObserver(initMessageObserver)

        viewLifecycleOwner.lifecycle.removeObserver(downloadViewModel)
    }

    private fun startLottieAnimation() {
        try {
            binding.animation.playAnimation()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun stopLottieAnimation() {
        try {
            binding.animation.pauseAnimation()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun navigateByState() {
        // Any id other than the intro or result destination falls through to setup.
        val status = mainViewModel.targetDestinationId()

        if (status == R.id.STATE_INTRO) {
            navigateToIntro()
        } else if (status == R.id.STATE_RESULT) {
            navigateToResult()
        } else {
            navigateToSetup()
        }
    }

    private val actionObserver = Observer<Int> { action ->
        handleAction(action)
    }

    private val initObserver = Observer<PlaybackStateBase> { state ->
        handleInitState(state)
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        AnalyticsTracker.logScreenView("download_screen")

        observeViewModels()

        startLottieAnimation()
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // The download view model is released before the observers are removed, while the view
        // still reflects its state.
        downloadViewModel.release()
        removeObservers()
        stopLottieAnimation()
        // Also cancels the hide timer, so it cannot fire and animate the card while the fragment
        // is stopped.
        hideOverlay()
        super.onStop()
    }


    private val slowInternetObserver = Observer<Boolean> { slow ->
        updateSlowInternetView(slow)
    }

    private fun updateSlowInternetView(slow: Boolean) {
        val slowInternetView = binding.tvSlowInternet

        if (slow) {
            slowInternetView.visibility = View.VISIBLE
        } else {
            slowInternetView.visibility = View.GONE
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WorkoutEvent) {
        // Events that arrive when the UI cannot be updated are dropped, and the connectivity
        // change is not forwarded to the view model.
        if (!isSafeToUpdateUi()) return

        downloadViewModel.onConnectivityChanged(event.isConnected)
    }

    private fun animateOverlayIn() {
        // The flag is set only when the entry animation ends. If the animation is cancelled, the
        // flag stays false and the card animates in again the next time a view is created.
        if (mainViewModel.isOverlayShown()) return

        binding.card.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(600)
            .setInterpolator(EasingInterpolator(Ease.EASE_OUT_EXPO))
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Makes the card visible and draggable as soon as it starts growing.
                    showOverlay()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mainViewModel.setOverlayShown(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    // Cancellation still leaves the card shown and draggable, but the shown flag
                    // is not set.
                    showOverlay()
                }
            }).start()

        // The 2800 ms timer starts together with the 600 ms entry animation, so the fade begins
        // about 2200 ms after the card is fully shown.
        scheduleOverlayHide()
    }

    private fun hideOverlay() {
        try {
            binding.card.let {
                it.visibility = View.GONE
                // A ViewPropertyAnimator keeps its listener across animations, so it is cleared
                // here to stop old show or hide callbacks from firing on the next animate().
                it.animate().setListener(null)
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        // Cancels the auto-hide timer if it is still pending, for example after a drag dismissal
        // or when the playlist has loaded.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    private fun showOverlay() {
        try {
            binding.card.let {
                it.visibility = View.VISIBLE
                // Lets the user drag the card away. canDismiss always allows the dismissal, which
                // then hides the card and cancels the timer.
                it.setOnTouchListener(
                    DragTouchListener(
                        it,
                        null,
                        object : DragTouchListener.TouchCallback {
                            override fun canDismiss(token: Any?) = true

                            override fun onDismiss(view: View, token: Any?) {
                                hideOverlay()
                            }
                        },
                        false
                    )
                )
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs at view creation, before onStart attaches the observers.
        animateOverlayIn()

        // The retry button is visible only while the media list is in the error state. Pressing it
        // asks the main view model to load the workout set's data again.
        binding.btnApiRetry.setOnClickListener {
            mainViewModel.loadWorkoutData(
                true,
                mainViewModel.workoutSetId(),
                true
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LottieCardBinding {
        return LottieCardBinding.inflate(inflater, container, false)
    }

    private fun navigateToIntro() {
        // Each navigate helper returns early when the controller is already at its destination, so
        // repeated signals do not push the same screen twice.
        val currentDestination = findNavController().currentDestination
        if (currentDestination?.id == R.id.STATE_INTRO)
            return
        findNavController().navigate(WorkoutNavDirections.toIntro())
    }

    private fun navigateToSetup() {
        val currentDestination = findNavController().currentDestination
        if (currentDestination?.id == R.id.STATE_SETUP)
            return
        findNavController().navigate(WorkoutNavDirections.toSetup())
    }

    private fun navigateToResult() {
        val currentDestination = findNavController().currentDestination
        if (currentDestination?.id == R.id.STATE_RESULT)
            return
        findNavController().navigate(WorkoutNavDirections.toResult())
    }

    /**
     * Code 13 navigates to the destination chosen by the main view model, and code 12 passes the
     * stored media items back to it. Any other value is ignored.
     */
    private fun handleAction(action: Int) {
        when (action) {
            13 -> navigateByState()

            12 -> {
                mainViewModel.setDownloadResult(downloadViewModel.items)
            }
        }
    }

    private fun handleDownloadState(state: MediaListState) {
        val btnApiRetry = binding.btnApiRetry

        if (state is MediaListError) {
            btnApiRetry.visibility = View.VISIBLE
        } else {
            btnApiRetry.visibility = View.GONE
        }

        when (state) {
            is MediaListLoaded -> {
                // The items are kept so that a later action code 12 can pass them to the main view
                // model.
                downloadViewModel.items = state.getConfigDataList()

                // Picks the workout from the list. An id of "-10" takes the first entry, a launch
                // from detail matches on workoutId, and any other case matches on the details'
                // serverId. If nothing matches, the result is null.
                val workoutPlayback = if (mainViewModel.workoutId() == "-10") {
                    state.getConfigDataList().firstOrNull()
                } else if (mainViewModel.isLaunchedFromDetail() == true) state.getConfigDataList().firstOrNull { it.workoutId.toString() == mainViewModel.workoutId() }
                else {
                    state.getConfigDataList().firstOrNull { it.workoutDetails?.serverId == mainViewModel.workoutId() }
                }

                // Videos take priority. If the chosen workout has any video entries, they are
                // mapped to VideoFile items and no images are collected.
                if (workoutPlayback?.videosData.isNullOrEmpty().not()) {
                    downloadViewModel.setWorkoutList(
                        workoutPlayback?.videosData.orEmpty().map { VideoFile(it.durationInMs, it.fileName, it.id, it.videoUrl) }
                    )
                } else {
                    // Collects preview URLs first and then workout URLs, skipping null, blank and
                    // already-seen values. For example, preview [a, b] and workout [b, c] give [a,
                    // b, c].
                    val imageUrlList = mutableListOf<String>()

                    workoutPlayback?.previewImagePlaylist?.forEach { imagePlaylist ->
                        imagePlaylist.track?.forEach { trackData ->
                            val imageUrl = trackData?.imageFileUrl
                            if (imageUrl.isNullOrBlank().not() && imageUrlList.contains(imageUrl).not()) {
                                imageUrlList.add(imageUrl ?: "")
                            }
                        }
                    }

                    workoutPlayback?.workoutImagePlaylist?.forEach { imagePlaylist ->
                        imagePlaylist.track?.forEach { trackData ->
                            val imageUrl = trackData?.imageFileUrl
                            if (imageUrl.isNullOrBlank().not() && imageUrlList.contains(imageUrl).not()) {
                                imageUrlList.add(imageUrl ?: "")
                            }
                        }
                    }

                    // An empty list, which also happens when no workout matched, posts the error
                    // state instead of an image list.
                    if (imageUrlList.isEmpty()) {
                        downloadViewModel.postErrorState()
                    } else {
                        downloadViewModel.setImageList(imageUrlList)
                    }
                }
            }

            is DownloadConfigState -> {
                mainViewModel.applyDownloadConfig(state.getConfigDataList())
            }

            is MediaListRefreshed -> {}

            is MediaListError -> {
                // Shows the API error text. When launched from detail, it reopens the matching
                // detail screen and finishes this activity. A workoutId that cannot be parsed by
                // toLong throws, the catch logs it, and the activity is then not finished.
                ToastUtils.showMessage(ApiErrorUtils.getErrorMessage(state.error))
                try {
                    if (mainViewModel.isLaunchedFromDetail()) {
                        if (mainViewModel.workoutId() != "-10") {
                            WorkoutDetailActivity.start(
                                requireContext(),
                                mainViewModel.workoutId().toLong(),
                                mainViewModel.workoutPlaybackState().value?.workoutDetails,
                                null
                            )
                        } else if (mainViewModel.workoutSetId() != -1) {
                            // Reached when the id is "-10" and a set id is present. If the set id
                            // is -1, no screen is started, but the activity is still finished.
                            WorkoutSetsDetailActivity.start(
                                requireContext(),
                                null,
                                mainViewModel.workoutSetId(),
                                null,
                                null
                            )
                        }
                        activity?.finish()
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        }
    }

    private fun handleInitState(state: PlaybackStateBase) {
        val initMessage = binding.tvWorkoutInitMsg

        // The init message is visible only once the playlist has loaded.
        if (state is PlayListLoaded) {
            initMessage.visibility = View.VISIBLE
        } else {
            initMessage.visibility = View.GONE
        }

        // A refresh changes only the message visibility and triggers none of the actions below.
        if (state is PlayListRefreshed) {
            return
        }

        if (state is PlayListLoaded) {
            // A loaded playlist hides the overlay, cancels its timer and posts the no-image state
            // to the download view model.
            hideOverlay()
            downloadViewModel.postNoImageState()
        } else if (state is PlayListError) {
            CrashReporter.logError(state.error)
        }
    }

    /**
     * Observers are kept as fields so that the same instances passed to observe can later be
     * passed to removeObserver.
     */
    private val primaryTextObserver = Observer<String> { text ->
        setPrimaryText(text)
    }

    private val secondaryTextObserver = Observer<String> { text ->
        setSecondaryText(text)
    }

    private val initMessageObserver = Observer<String> { text ->
        setInitMessage(text)
    }

    private fun setPrimaryText(text: String) {
        binding.tvPrimaryText.text = text
    }

    private fun setSecondaryText(text: String) {
        binding.tvSecondaryText.text = text
    }

    private fun setInitMessage(text: String) {
        binding.tvWorkoutInitMsg.text = text
    }
}

/*
 * Runs one screen of a workout player. It watches the current playback state held by an
 * activity-scoped view model and shows each item either as an ExoPlayer video or as a flipper of
 * timed images. When an item arrives, updateUi either starts downloading the item's videos or
 * images, showing a ticking percent text, or goes straight to onWorkoutLoaded. onWorkoutLoaded
 * builds the player, prepares the source and then starts a preview or pauses for a set's
 * countdown. Integer events from the timer and download view models all reach handleActionEvent,
 * which skips items, navigates or opens other screens. The resume index, position and play flag
 * live in the main view model, so they survive player rebuilds; observers and the player are
 * attached and released in lifecycle callbacks chosen by API level.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.media3.common.C
import androidx.media3.common.ErrorMessageProvider
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import androidx.navigation.fragment.findNavController
import com.daasuu.ei.Ease
import com.facebook.shimmer.Shimmer
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.WorkoutDetailsActivity
import com.obvivio.basic.diy.view.activity.PortraitVideoPlayerActivity
import com.obvivio.basic.brisaRia.presentation.viewmodels.MediaWorkoutMainViewModel
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.workoutset.views.activity.WorkoutDetailActivity
import app.binding3.OblaNiaBinding
import app.oblania.PlayListRefreshed as ControlsLoading
import app.oblania.PlayListLoaded as ControlsVisible
import app.oblania.WorkoutPlaybackState
import app.oblania.PlaybackStateBase
import app.workout.viewmodel.MediaWorkoutViewModel
import app.workout.viewmodel.SeekTimerViewModel
import workout.analytics.AnalyticsTracker
import androidx.media3.exoplayer.DefaultRenderersFactory
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import io.reactivex.disposables.Disposable
import touch.DragTouchListener
import app.schedulers.android.MainScheduler
import app.workout.format.WorkoutTextFormatter
import com.daasuu.ei.EasingInterpolator
import io.reactivex.Completable
import io.reactivex.Observable
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.async.ResultCallback
import com.obvivio.basic.models.Expert
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.brisaRia.data.models.VideoFile
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * One instance is the listener for every control set in setClickListeners, and onClick tells them
 * apart by view id. The binding comes from createBinding.
 */
@UnstableApi
class OblaNiaFragment : BaseToolbarFragment<OblaNiaBinding>(), View.OnClickListener {

    /**
     * Set by createExoPlayer and cleared by releasePlayer. onTracksChanged reads its mapped track
     * info to warn about unsupported tracks.
     */
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * The last track group list seen by onTracksChanged. It is compared by reference, so the
     * support warnings run again only when the player reports a different list object.
     */
    private var trackGroups: List<Tracks.Group>? = null
    /**
     * The pending 2800 ms timer before the overlay hides. scheduleHideAnimation replaces it, and
     * hideCountdownOverlay disposes it if it is still live.
     */
    private var hideDisposable: Disposable? = null
    /**
     * The once-a-second ticker that redraws the download text. It is disposed when downloads
     * finish (event 12), when updateUi finds nothing to download, and in onStop.
     */
    private var counterDisposable: Disposable? = null

    /**
     * Fragment-scoped, so a new timer state exists for each fragment instance. The activity-scoped
     * main view model keeps its values, including the saved resume position, across this
     * fragment's view being destroyed.
     */
    private val timerViewModel: SeekTimerViewModel by viewModels()
    private val mainViewModel: MediaWorkoutMainViewModel by activityViewModels()
    private val progressViewModel: MediaWorkoutViewModel by viewModels()

    /**
     * Makes startPauseDelay run once however often pause is pressed. onStop clears it so the next
     * visit can pause again.
     */
    private var pauseRequested = false
    /**
     * Cycles 0, 1, 2 in the ticker in updateUi. buildCounterText turns it into one to three dots.
     */
    private var dotCount = 0
    /**
     * Becomes true in onWorkoutLoaded. Until then, handleBackPressed exits the workout without
     * asking.
     */
    private var hasStarted = false

    /**
     * Each observer is kept in a field so removeObservers can detach exactly the instance that
     * observeLiveData attached.
     */
    private val mediaObserver = Observer<WorkoutPlaybackState?> { updateUi(it) }

    private val progressObserver = Observer<Int> { onProgressChanged(it) }

    private val positionObserver = Observer<Long> { onSeekChanged(it) }

    /**
     * Shared by the timer's actions and the download view model's events, so both streams are
     * handled by handleActionEvent.
     */
    private val eventObserver = Observer<Int> { handleActionEvent(it) }

    private val countdownEventObserver = Observer<Int> { handleCountdownEvent(it) }

    private val percentObserver = Observer<Int> { setPercentText(it) }

    private val previewDetailsObserver = Observer<Boolean> { setPreviewDetailsVisible(it) }

    private val detailsObserver = Observer<Boolean> { setDetailsVisible(it) }

    private val controlsStateObserver = Observer<PlaybackStateBase> { onControlsStateChanged(it) }

    private val nextEnabledObserver = Observer<Boolean> { setNextEnabled(it) }

    /**
     * Added to each player in initPlayer and removed in releasePlayer before the player is
     * released. Every callback returns early unless isFragmentAlive() holds.
     */
    private val playerListener = object : Player.Listener {

        override fun onPlayerError(error: PlaybackException) {
            if (!isFragmentAlive()) {
                return
            }
            // resetPlaybackState releases the player and clears the resume index. The new player
            // then starts with play-when-ready false, so prepareMediaSource is not skipped by
            // isPlaying and loads the source from its default position. A failed prepare is only
            // logged, and the timer is resumed either way.
            if (isBehindLiveWindowError(error)) {
                // The stream fell behind the live window: rebuild the player from scratch
                resetPlaybackState()
                initPlayer()
                mainViewModel.getMelvoLor().value?.let {
                    try {
                        prepareMediaSource(it)
                    } catch (e: Exception) {
                        CrashReporter.logError(e)
                    }
                }
                timerViewModel.resumeTimer()
            } else {
                // Any other error only records the current index and position, so a later prepare
                // can resume from them.
                savePlaybackState()
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            if (!isFragmentAlive()) {
                return
            }
            // Unsupported-track toasts are shown once per new group list, not on every callback
            // with the same list.
            if (tracks.groups !== trackGroups) {
                val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
                if (mappedTrackInfo != null) {
                    // RENDERER_SUPPORT_UNSUPPORTED_TRACKS means tracks of this type exist but no
                    // renderer can play them. Video and audio are checked separately, so both
                    // toasts can appear.
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        ObvivioUtils.showToast(R.string.video_not_supported)
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        ObvivioUtils.showToast(R.string.audio_not_supported)
                    }
                }
                trackGroups = tracks.groups
            }
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            if (!isFragmentAlive()) {
                return
            }
            // A jump in position while the player holds an error saves the new position for a
            // later resume.
            if (binding.playerView.player?.playerError != null) {
                savePlaybackState()
            }
        }
    }

    /**
     * Given to the PlayerView in initPlayer and removed in releasePlayer. The first value of the
     * pair is 0 on every path of buildErrorMessage.
     */
    private val errorMessageProvider = ErrorMessageProvider<PlaybackException> { e -> buildErrorMessage(e) }

    /**
     * Only source-type ExoPlaybackExceptions qualify. The whole cause chain of the source
     * exception is searched, so a BehindLiveWindowException wrapped at any depth is found.
     */
    private fun isBehindLiveWindowError(e: PlaybackException): Boolean {
        if (e !is ExoPlaybackException) {
            return false
        }
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false
        }
        var cause: Throwable? = e.sourceException
        while (cause != null) {
            if (cause is BehindLiveWindowException) {
                return true
            }
            cause = cause.cause
        }
        return false
    }

    /**
     * Does nothing while the player is already playing. Throws IllegalStateException when the
     * state has no media source or the view's player is not an ExoPlayer; every caller catches it.
     */
    private fun prepareMediaSource(melvoLor: WorkoutPlaybackState) {
        if (isPlaying()) {
            return
        }

        val mediaSource = melvoLor.getMediaSource() ?: throw IllegalStateException("Media source is null")

        val player = binding.playerView.player as? ExoPlayer ?: throw IllegalStateException("SimpleExoplayer is null")

        // With a saved index, the seek happens first and setMediaSource is told not to reset the
        // position, so playback resumes there. For example, index 0 at 12000 ms gives seekTo(0,
        // 12000) and then setMediaSource(source, false). Without one, the source starts from its
        // default position.
        val haveStartPosition: Boolean = mainViewModel.getResumeWindowIndex() != C.INDEX_UNSET

        if (haveStartPosition) {
            player.seekTo(mainViewModel.getResumeWindowIndex(), mainViewModel.getResumePosition())
        }
        player.setMediaSource(mediaSource, !haveStartPosition)
        player.prepare()
    }

    /**
     * Starts from the generic message. Only a renderer error caused by a decoder initialization
     * failure picks a more specific string. Every path logs the exception.
     */
    @Suppress("DEPRECATION")
    private fun buildErrorMessage(e: PlaybackException): Pair<Int, String> {
        var errorString: String = getString(R.string.error_generic)
        if (e !is ExoPlaybackException) {
            CrashReporter.logError(e)
            return Pair.create(0, errorString)
        }
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            val cause: Throwable = e.rendererException
            if (cause is MediaCodecRenderer.DecoderInitializationException) {
                // When no decoder name is known, the message depends on why: the decoder query
                // itself failed, a secure decoder was needed for the MIME type, or no decoder
                // exists for it. A known name means that decoder failed to start.
                val decoderName = cause.codecInfo?.name
                errorString =
                    if (decoderName == null) {
                        when {
                            cause.cause is MediaCodecUtil.DecoderQueryException -> {
                                getString(R.string.error_querying_decoders)
                            }
                            cause.secureDecoderRequired -> {
                                getString(R.string.error_no_secure_decoder, cause.mimeType)
                            }
                            else -> {
                                getString(R.string.error_no_decoder, cause.mimeType)
                            }
                        }
                    } else {
                        getString(R.string.error_instantiating_decoder, decoderName)
                    }
            }
            // Any renderer-type error also stops the player, timers and speaking views, whatever
            // its cause.
            pausePlayback()
        }
        CrashReporter.logError(e)
        return Pair.create(0, errorString)
    }

    /**
     * The state is saved before release so the position survives a rebuild. The error provider and
     * listener are detached first, and the track selector is dropped with the player. Does nothing
     * when no player is attached.
     */
    private fun releasePlayer() {
        if (binding.playerView.player != null) {
            savePlaybackState()
            binding.playerView.setErrorMessageProvider(null)
            binding.playerView.player?.removeListener(playerListener)
            binding.playerView.player?.release()
            binding.playerView.player = null
            trackSelector = null
        }
    }

    /**
     * Items with video get a player and a prepared source. Other items show their timed images in
     * the flipper, mirrored for the mirrored side. Setup failures are only logged; the finally
     * block still calls updateProgressState, so the preview or countdown proceeds without media.
     */
    private fun handleMelvoLor(melvoLor: WorkoutPlaybackState) {
        try {
            if (melvoLor.hasVideo()) {
                initPlayer()
                prepareMediaSource(melvoLor)
            } else {
                val images = melvoLor.getImages()
                if (!images.isNullOrEmpty()) {
                    binding.viewSwitch.visibility = View.VISIBLE
                    binding.viewSwitch.setImages(images, melvoLor.isMirrored())
                }
            }
        } catch (e: Exception) {
            CrashReporter.logError(e)
        } finally {
            updateProgressState(melvoLor)
        }
    }

    /**
     * For image items the flipper is moved to the saved seek position. A non-preview item of
     * workout type 3, which setSubtitleText shows as a distance summary, returns before the player
     * plays or the progress timer starts.
     */
    private fun startPlayback(melvoLor: WorkoutPlaybackState) {
        if (!melvoLor.hasVideo()) {
            val images = melvoLor.getImages()
            if (!images.isNullOrEmpty()) {
                binding.viewSwitch.visibility = View.VISIBLE
                binding.viewSwitch.seekToPosition(mainViewModel.seekPosition)
            }
        }
        if (!melvoLor.isPreview() && melvoLor.getWorkoutType() == 3) {
            return
        }
        binding.playerView.player?.play()

        // The timer resumes from the main view model's saved progress and seek position, with the
        // item's duration and position in milliseconds.
        timerViewModel.startProgressTimer(melvoLor.getDuration(), mainViewModel.progressValue, mainViewModel.seekPosition, melvoLor.positionMs)
    }

    /**
     * Only events 15 and 20 are acted on; any other value is ignored.
     */
    private fun handleCountdownEvent(event: Int) {
        when (event) {
            15 -> {
                stopAndRelease()
            }
            20 -> {
                timerViewModel.onCountdownFinished()
            }
        }
    }

    /**
     * Any earlier hide timer is disposed first, so the overlay hides 2800 ms after the latest
     * call. It then shrinks and fades over 600 ms and is hidden when that animation ends. Errors
     * while animating are logged as non-fatal.
     */
    private fun scheduleHideAnimation() {
        hideDisposable?.dispose()
        Completable.timer(2800L, TimeUnit.MILLISECONDS, MainScheduler.mainThread()).subscribe(object : CompletableObserverAdapter() {

            override fun onComplete() {
                super.onComplete()
                try {
                    binding.overlayCard
                        .animate()
                        .alpha(0f)
                        .scaleX(0f)
                        .scaleY(0f)
                        .setDuration(600)
                        .setInterpolator(EasingInterpolator(Ease.EASE_IN_EXPO))
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                hideCountdownOverlay()
                            }
                        })
                        .start()
                } catch (e: Exception) {
                    CrashReporter.logNonFatal(e)
                }
            }

            // The disposable is kept so hideCountdownOverlay, and through it onStop, can cancel a
            // hide that has not fired yet.
            override fun onSubscribe(d: Disposable) {
                hideDisposable = d
            }
        })
    }

    /**
     * A profile picture is loaded onto caloriesText as a compound drawable, 32 dp in size, with
     * the personal icon as the fallback. Without a picture, any old drawables are removed.
     */
    private fun loadExpertImage() {
        val profilePic = mainViewModel.getExpert()?.profile_pic
        if (profilePic != null) {
            ImageLoader2.loadTextViewDrawable(
                context,
                profilePic,
                ObvivioUtils.dpToPx(32),
                binding.caloriesText,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_personal)
            )
        } else {
            binding.caloriesText.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Appends four characters after the label: a dot for each index up to dotCount and a space for
     * the rest, then the percent, with negative values shown as 0. For example, dotCount 1 and
     * percent 45 give the label followed by "..  45%".
     */
    private fun buildCounterText(percent: Int): CharSequence {
        val builder = StringBuilder(getString(R.string.counter_text))
        for (i in 0 until 4) {
            if (i <= dotCount) {
                builder.append(".")
            } else {
                builder.append(" ")
            }
        }
        val displayPercent: Int = if (percent < 0) 0 else percent
        builder.append("$displayPercent%")
        return builder
    }

    /**
     * The text is set before makeTextViewResizable runs, which receives a line count of 2, the
     * read-more label and the link colour.
     */
    private fun setDescriptionText(descriptionText: String) {
        binding.titleText.text = descriptionText
        HMeStringUtils.makeTextViewResizable(
            binding.titleText,
            2,
            requireContext().getString(R.string.read_more),
            false,
            ContextCompat.getColor(requireContext(), R.color.text_link_color),
            false,
            null,
            null
        )
    }

    private fun showVideoDownload() {
        binding.progressLayout.visibility = View.VISIBLE
        binding.animationView.playAnimation()
    }

    /**
     * Returns without a current state or its workout details. Otherwise the player is stopped and
     * released before leaving. Outside a workout set, or when the set id is 0,
     * WorkoutDetailsActivity opens with the details, the diary date (0 when none is set), the set
     * flag and the source tag. Otherwise the set's detail screen is started with its id.
     */
    private fun openWorkoutDetails(sourceCtaAnalyticsValue: String) {
        val melvoLor = mainViewModel.getMelvoLor().value ?: return
        val workoutDetails = melvoLor.getWorkoutDetails() ?: return
        stopAndRelease()
        if (!mainViewModel.isWorkoutSet() || melvoLor.getWorkoutSetId() == 0) {
            val intent = Intent(requireActivity(), WorkoutDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("workout_details_object", workoutDetails)
            intent.putExtra("diary_date", DateUtils2.getCalendar(mainViewModel.getDiaryDate().value ?: 0L))
            intent.putExtra("is_workout_set", mainViewModel.isWorkoutSet())
            intent.putExtra("source_cta_analytics_value", sourceCtaAnalyticsValue)
            intent.putExtras(bundle)
            startActivity(intent)
            return
        }
        WorkoutDetailActivity.start(requireContext(), melvoLor.getWorkoutSetId().toLong(), workoutDetails, null, true)
    }

    /**
     * For workout type 3 the text is the capitalised name, then " - " and the distance details
     * written by WorkoutUtils into the same builder, then a newline and the tracking note. Other
     * types fill workout_total_set_info; for example, "squat" on set 2 of 3 gives "Squat", 2 and
     * 3. The text is shown only outside previews.
     */
    private fun setWorkoutInfo(melvoLor: WorkoutPlaybackState?) {
        melvoLor ?: return
        val profile = ObvivioApp.getInstance().getProfile()
        val workoutInfoText: String = when (melvoLor.getWorkoutType()) {
            3 -> {
                buildString {
                    append(
                        melvoLor.getWorkoutDetails()
                            ?.workoutName?.replaceFirstChar { it.uppercase() }
                            .orEmpty()
                    )
                    melvoLor.getWorkoutDetails()?.let {
                        append(" - ")
                        WorkoutUtils.getDistanceDetailsText(requireContext(), profile, it, this)
                    }
                    append("\n").append(requireContext().getString(R.string.workout_distance_tracking_info))
                }
            }
            else -> {
                requireContext().getString(
                    R.string.workout_total_set_info,
                    melvoLor.getWorkoutDetails()
                        ?.workoutName?.replaceFirstChar { it.uppercase() }
                        .orEmpty(),
                    melvoLor.getCurrentSet(),
                    melvoLor.getTotalSets()
                )
            }
        }
        binding.setsText.text = workoutInfoText
        if (!melvoLor.isPreview()) {
            binding.setsText.visibility = View.VISIBLE
        } else {
            binding.setsText.visibility = View.GONE
        }
    }

    /**
     * Runs at most until the main view model records the overlay as shown, which happens when the
     * entrance animation ends. Both the start and the cancel of the animation make the overlay
     * visible and draggable. The hide timer starts at once, so it overlaps the 600 ms entrance.
     */
    private fun animateControlsIn() {
        if (mainViewModel.isOverlayShown()) {
            return
        }
        binding.overlayCard
            .animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(600)
            .setInterpolator(EasingInterpolator(Ease.EASE_OUT_EXPO))
            .setListener(object : AnimatorListenerAdapter() {

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    showCountdownOverlay()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mainViewModel.setOverlayShown(true)
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    showCountdownOverlay()
                }
            })
            .start()
        scheduleHideAnimation()
    }

    /**
     * Marks the workout as started, so back presses now go through the exit dialog, then sets up
     * the media and logs the screen view and load analytics.
     */
    private fun onWorkoutLoaded(melvoLor: WorkoutPlaybackState) {
        mainViewModel.onWorkoutStarted()
        hasStarted = true
        handleMelvoLor(melvoLor)
        logWorkoutEvent(melvoLor)
        trackWorkoutAnalytics(melvoLor)
    }

    /**
     * Videos and image URLs are handed to the download view model separately, each only when the
     * current state has that list.
     */
    private fun submitAdapterLists() {
        val media = mainViewModel.getMelvoLor().value
        val videoFiles = media?.getVideos()
        if (videoFiles != null) {
            progressViewModel.setVideos(videoFiles)
        }

        val images = mainViewModel.getMelvoLor().value?.getImageUrls()
        if (images != null) {
            progressViewModel.setImages(images)
        }
    }

    /**
     * Pausing first stops the flipper, timers and speaking views. Releasing then saves the
     * position and frees the player.
     */
    private fun stopAndRelease() {
        pausePlayback()
        releasePlayer()
    }

    /**
     * The order matters: releasePlayer saves the current position, and resetPlayback then
     * overwrites it. Reversed, the release would store the old position again.
     */
    private fun resetPlaybackState() {
        stopAndRelease()
        resetPlayback()
    }

    /**
     * Clears the saved resume values, so the next prepareMediaSource starts the new source from
     * its default position with play-when-ready off.
     */
    private fun resetPlayback() {
        mainViewModel.setResumePlayWhenReady(false)
        mainViewModel.setResumeWindowIndex(C.INDEX_UNSET)
        mainViewModel.setResumePosition(C.TIME_UNSET)
    }

    private fun stopAnimations() {
        binding.tvWorkoutCountDownSpeaking.stopAndReset()
        binding.tvWorkoutCounter.stopSpeaking()
        binding.tvPreviewSpeaking.stopSpeaking()
    }

    /**
     * Fed by a mapping of the current state's play-when-ready flag negated, so these views show
     * outside previews while the header shows in them.
     */
    private fun setDetailsVisible(visible: Boolean) {
        binding.contentLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.caloriesText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Every LiveData is observed with the view's lifecycle owner. onStart calls this on API 24 and
     * above and onResume calls it below that; removeObservers in onStop undoes it. The download
     * view model is also registered as a lifecycle observer of the view.
     */
    private fun observeLiveData() {
        viewLifecycleOwner.let {
            mainViewModel.apply {
                getMelvoLor().observe(it, mediaObserver)
                getCountdownEvents().observe(it, countdownEventObserver)
                getPreviewDetailsVisibility().observe(it, previewDetailsObserver)
                getDetailsVisibility().observe(it, detailsObserver)
                getControlsState().observe(it, controlsStateObserver)
                getNextEnabled().observe(it, nextEnabledObserver)
            }
            timerViewModel.apply {
                getProgress().observe(it, progressObserver)
                getElapsedTime().observe(it, positionObserver)
                getActions().observe(it, eventObserver)
            }
            it.lifecycle.addObserver(progressViewModel)
            progressViewModel.apply {
                getEvents().observe(it, eventObserver)
                getDownloadProgress().observe(it, percentObserver)
            }
        }
    }

    private fun setPreviewDetailsVisible(visible: Boolean) {
        binding.headerLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Mirrors observeLiveData observer for observer, including removing the download view model
     * from the view lifecycle.
     */
    private fun removeObservers() {
        mainViewModel.apply {
            getMelvoLor().removeObserver(mediaObserver)
            getCountdownEvents().removeObserver(countdownEventObserver)
            getDetailsVisibility().removeObserver(detailsObserver)
            getControlsState().removeObserver(controlsStateObserver)
            getNextEnabled().removeObserver(nextEnabledObserver)
            getPreviewDetailsVisibility().removeObserver(previewDetailsObserver)
        }
        timerViewModel.apply {
            getProgress().removeObserver(progressObserver)
            getActions().removeObserver(eventObserver)
            getElapsedTime().removeObserver(positionObserver)
        }
        viewLifecycleOwner.lifecycle.removeObserver(progressViewModel)
        progressViewModel.apply {
            getEvents().removeObserver(eventObserver)
            getDownloadProgress().removeObserver(percentObserver)
        }
    }

    /**
     * Any progress tick first clears a paused timer and resumes it, then stores the percent in the
     * main view model.
     */
    private fun onProgressChanged(value: Int) {
        resumeTimerIfPaused()
        mainViewModel.setProgress(value)
    }

    /**
     * Workout types 1 and 2 use the reps and the seconds formatter, type 3 the distance summary
     * for the user's profile, and any other type an empty subtitle.
     */
    private fun setSubtitleText(melvoLor: WorkoutPlaybackState?) {
        melvoLor ?: return
        val profile = ObvivioApp.getInstance().getProfile()
        binding.subtitleText.text = when (melvoLor.getWorkoutType()) {
            1 -> WorkoutTextFormatter.formatRepsAndSets(melvoLor, resources)
            2 -> WorkoutTextFormatter.formatSecondsAndSets(melvoLor, resources)
            3 -> WorkoutTextFormatter.getDistanceSummary(requireContext(), profile!!, melvoLor)
            else -> ""
        }
    }

    /**
     * Resumes a paused timer, then both sets and records the elapsed milliseconds in the main view
     * model.
     */
    private fun onSeekChanged(value: Long) {
        resumeTimerIfPaused()
        mainViewModel.setElapsedTime(value)
        mainViewModel.saveElapsedTime(value)
    }

    /**
     * Stores the player's play flag, item index and content position, with negative positions
     * clamped to 0. Nothing is saved when no player is attached.
     */
    private fun savePlaybackState() {
        binding.playerView.player?.apply {
            mainViewModel.setResumePlayWhenReady(playWhenReady)
            mainViewModel.setResumeWindowIndex(currentMediaItemIndex)
            mainViewModel.setResumePosition(max(0L, contentPosition))
        }
    }

    private fun setPercentText(percent: Int) {
        binding.durationText.text = buildCounterText(percent)
    }

    /**
     * Only acts when the main view model marks the timer as paused; the flag is cleared before the
     * timer resumes.
     */
    private fun resumeTimerIfPaused() {
        if (mainViewModel.isTimerPaused()) {
            mainViewModel.setTimerPaused(false)
            timerViewModel.resumeTimer()
        }
    }

    /**
     * Previews start playing at once. A set is paused and begins its countdown, flagged as a side
     * switch for the even-numbered sets of a unilateral exercise. For example, set number 2 of a
     * unilateral exercise gives true, and set number 3 gives false.
     */
    private fun updateProgressState(melvoLor: WorkoutPlaybackState) {
        if (melvoLor.isPreview()) {
            startPlayback(melvoLor)
        } else {
            pausePlayback()
            timerViewModel.startCountdown(melvoLor.isUnilateral() && melvoLor.getSetNumber() % 2 == 0)
        }
    }

    /**
     * Handles every value from the timer's actions and the download events; unknown values do
     * nothing. Each skip releases the player and resets its position before the main view model
     * moves.
     */
    private fun handleActionEvent(value: Int) {
        when (value) {
            1 -> {
                skipForward(true)
                AnalyticsTracker.logUserAction("next_set")
            }
            2 -> {
                skipBackward(true)
                AnalyticsTracker.logUserAction("prev_set")
            }
            3 -> {
                skipToNext()
                AnalyticsTracker.logUserAction("next_click")
            }
            4 -> {
                skipToPrevious()
                AnalyticsTracker.logUserAction("prev_click")
            }
            5 -> {
                handleControlPress()
            }
            6 -> {
                startPauseDelay()
            }
            11 -> {
                openWorkoutDetails("coach_instructions")
                AnalyticsTracker.logUserAction("instructions_click")
            }
            12 -> {
                // Downloads are done: the progress view and ticker stop, and the item is loaded
                // unless something is already playing. A missing state is logged rather than
                // thrown.
                hideVideoDownload()
                counterDisposable?.let {
                    if (!it.isDisposed) {
                        it.dispose()
                    }
                }
                if (!isPlaying()) {
                    mainViewModel.getMelvoLor().value?.let {
                        onWorkoutLoaded(it)
                    } ?: CrashReporter.logNonFatal(IllegalStateException("melvoLor is null"))
                }
                submitAdapterLists()
            }
            14 -> {
                mainViewModel.getMelvoLor().value?.let {
                    startPlayback(it)
                } ?: CrashReporter.logNonFatal(IllegalStateException("melvoLor is null"))
            }
            16 -> {
                skipForward(false)
                AnalyticsTracker.logUserAction("skip_preview")
            }
            19 -> {
                openInstructionVideo()
                mainViewModel.getMelvoLor().value?.let {
                    val logTag = if (it.isPreview()) {
                        "instruction_video_in_preview_screen"
                    } else {
                        "instruction_video_in_counter_screen"
                    }
                    AnalyticsTracker.logUserAction(logTag)
                }
            }
            20 -> {
                // A blocking progress dialog shows while the main view model saves the workout.
                // The callback then dismisses it and navigates to the preview.
                val message = getString(R.string.loading)
                showProgressDialog("", message, false)
                mainViewModel.saveWorkoutDetails(ResultCallback { isTriggered ->
                    onNextAction(isTriggered)
                })
            }
            21 -> {
                openWorkoutDetails("learn_how_to_do_it")
                AnalyticsTracker.logUserAction("instructions_click")
            }
        }
    }

    /**
     * Logs a load only for the first set outside a preview. The key says whether the item has
     * video, else whether its details carry an image URL.
     */
    private fun trackWorkoutAnalytics(melvoLor: WorkoutPlaybackState) {
        if (melvoLor.getCurrentSet() != 1 || melvoLor.isPreview()) {
            return
        }
        val melvoLorKey = if (melvoLor.hasVideo()) "video_available" else {
            if (ObvivioUtils.isNotEmpty(melvoLor.getWorkoutDetails()?.imageUrl.orEmpty())) {
                "image_available"
            } else {
                "no_image_available"
            }
        }

        AnalyticsTracker.logWorkoutLoad(
            melvoLorKey,
            melvoLor.getWorkoutDetails()
                ?.workoutName.orEmpty(),
            melvoLor.getTotalSets()
                .toString()
        )
    }

    /**
     * Returns when the fragment is no longer alive. Otherwise the progress dialog is dismissed
     * before navigating.
     */
    private fun onNextAction(isAnimated: Boolean) {
        if (!isFragmentAlive()) {
            return
        }
        dismissProgress()
        navigateToPreview()
    }

    /**
     * Views tied to preview mode are set first, and they go to their hidden states when the state
     * is null. A null state then shows a toast, logs an error, hides the counter, cover and reps
     * views and stops. Otherwise the thumbnail and description load; the coach's instructions are
     * preferred over the plain description.
     */
    private fun updateUi(melvoLor: WorkoutPlaybackState?) {
        binding.viewSwitch.visibility = View.GONE
        binding.tvPreviewSpeaking.isEnabled = melvoLor != null && melvoLor.isPreview()
        binding.tvPreviewSpeaking.visibility = if (melvoLor != null && melvoLor.isPreview()) View.VISIBLE else View.GONE
        binding.tvWorkoutCountDownSpeaking.isEnabled = melvoLor != null && !melvoLor.isPreview()
        binding.tvWorkoutCountDownSpeaking.visibility =
            if (melvoLor != null && !melvoLor.isPreview()) View.VISIBLE else View.GONE
        binding.nameText.text =
            melvoLor
                ?.getWorkoutDetails()
                ?.workoutName?.replaceFirstChar { it.uppercase() } ?: ""
        binding.footerLayout.visibility = if (melvoLor != null && melvoLor.showPreviewInstructions()) View.VISIBLE else View.GONE
        binding.previewText.setText(if (melvoLor != null && melvoLor.hasCoachInstructions()) R.string.preview_screen_turn_on_sound_subtitle else R.string.preview_screen_learn_more_subtitle)
        binding.playerView.scaleX = if (melvoLor != null && melvoLor.isMirrored()) -1f else 1f
        binding.flipperFrame.visibility = if (melvoLor != null && melvoLor.isFallbackPreview()) View.VISIBLE else View.GONE

        setSubtitleText(melvoLor)
        setWorkoutInfo(melvoLor)

        if (melvoLor == null) {
            ToastUtils.showMessage(getString(R.string.video_not_available))
            CrashReporter.logError(IllegalStateException("Workout media is null"))
            binding.repsText.visibility = View.GONE
            setDescriptionText("")
            binding.tvWorkoutCounter.isEnabled = false
            binding.tvWorkoutCounter.visibility = View.GONE
            binding.coverImage.visibility = View.GONE
            return
        }
        ImageLoader2.loadImage(
            requireContext(),
            melvoLor.getWorkoutDetails()
                ?.imageUrl.orEmpty(),
            binding.thumbnailImage,
            ContextCompat.getDrawable(requireContext(), R.drawable.img_placeholder)
        )
        setDescriptionText(if (melvoLor.hasCoachInstructions()) melvoLor.getCoachInstructions() else melvoLor.getDescription())
        // An item with no media and no fallback preview shows the reps text and cover image in
        // place of the player.
        val setNotAvailable: Boolean = !melvoLor.hasMedia() && !melvoLor.isFallbackPreview()
        binding.repsText.visibility = if (setNotAvailable) View.VISIBLE else View.GONE
        binding.tvWorkoutCounter.isEnabled = !melvoLor.isPreview()
        binding.tvWorkoutCounter.visibility = if (melvoLor.isPreview() || melvoLor.getWorkoutType() == 3) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.coverImage.visibility = if (setNotAvailable) View.VISIBLE else View.GONE

        val videoFiles = melvoLor.getVideosToDownload()
        val images = melvoLor.getImagesToDownload()
        // When anything must be downloaded, loading stops here and resumes on download event 12.
        // Videos take priority, so images are downloaded only when no videos are listed.
        if (!videoFiles.isNullOrEmpty() || !images.isNullOrEmpty()) {
            showVideoDownload()
            if (!videoFiles.isNullOrEmpty()) {
                ImageLoader2.loadImageCrop(
                    requireContext(),
                    melvoLor.getWorkoutDetails()
                        ?.imageUrl,
                    binding.coverImage,
                    R.drawable.img_placeholder
                )
                progressViewModel.downloadVideos(videoFiles)
            } else if (!images.isNullOrEmpty()) {
                progressViewModel.downloadImages(images)
            }
            // Animates the dots after the download text once a second
            counterDisposable?.dispose()
            // The interval emits on its default scheduler and is observed on the main thread
            // before it touches views. Each tick redraws the download text with the latest
            // percent, or 0 when none has arrived.
            counterDisposable =
                Observable.interval(1L, TimeUnit.SECONDS)
                    .observeOn(MainScheduler.mainThread())
                    .doOnError { CrashReporter.logNonFatal(it) }
                    .doOnNext {
                        binding.durationText.text = buildCounterText(progressViewModel.getDownloadProgress().value ?: 0)
                        // dotCount goes 0, 1, 2 and back to 0, so the text shows one, two, then
                        // three dots.
                        dotCount++
                        if (dotCount >= 3) {
                            dotCount = 0
                        }
                    }
                    .subscribe({}, { CrashReporter.logNonFatal(it) })
            return
        }
        // With nothing to download, the item loads at once and any ticker left from an earlier
        // item is disposed.
        hideVideoDownload()
        onWorkoutLoaded(melvoLor)
        counterDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        submitAdapterLists()
    }

    /**
     * The player is reset before the main view model moves, so the old item's position is never
     * used for the new one.
     */
    private fun skipForward(skipUnilateral: Boolean) {
        resetPlaybackState()
        mainViewModel.moveToNextSet(skipUnilateral)
    }

    private fun skipToNext() {
        resetPlaybackState()
        mainViewModel.moveToNext()
    }

    private fun skipBackward(skipUnilateral: Boolean) {
        resetPlaybackState()
        mainViewModel.moveToPreviousSet(skipUnilateral)
    }

    private fun skipToPrevious() {
        resetPlaybackState()
        mainViewModel.moveToPrevious()
    }

    /**
     * A preview logs "workout_preview", the first set of a workout logs "workout_player", and any
     * other item logs no screen view.
     */
    private fun logWorkoutEvent(melvoLor: WorkoutPlaybackState) {
        val workoutEvent: String = if (melvoLor.isPreview()) {
            "workout_preview"
        } else if (melvoLor.getCurrentSet() == 1 && !melvoLor.isPreview()) {
            "workout_player"
        } else {
            ""
        }
        if (ObvivioUtils.isNotEmpty(workoutEvent)) {
            AnalyticsTracker.logScreenView(workoutEvent)
        }
    }

    /**
     * The track selector is kept in a field while the player is built, so onTracksChanged can read
     * its mapped track info.
     */
    private fun createExoPlayer(): ExoPlayer {
        val context = requireContext()
        return ExoPlayer.Builder(
            context,
            DefaultRenderersFactory(context)
        )
            .setTrackSelector(DefaultTrackSelector(context).also {
                trackSelector = it
            })
            .build()
    }

    private fun hideVideoDownload() {
        binding.progressLayout.visibility = View.GONE
        binding.animationView.pauseAnimation()
    }

    /**
     * Returns a destination id, not a layout; onViewCreated passes it to setCurrentScreenId.
     */
    override fun getLayoutResId(): Int {
        return R.id.mediaOblaNiaFragment
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OblaNiaBinding {
        return OblaNiaBinding.inflate(inflater, container, false)
    }

    /**
     * Hides the overlay, drops the listener on its view animator, and cancels a hide timer that
     * has not fired. Called when the exit animation ends, when the overlay is dragged away, and in
     * onStop.
     */
    private fun hideCountdownOverlay() {
        binding.overlayCard.apply {
            visibility = View.GONE
            animate().setListener(null)
            hideDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
        }
    }

    private fun setClickListeners() {
        binding.titleText.setOnClickListener(this)
        binding.thumbnailImage.setOnClickListener(this)
        binding.nextIcon.setOnClickListener(this)
        binding.timerText.setOnClickListener(this)
        binding.caloriesText.setOnClickListener(this)
        binding.thumbnailCard.setOnClickListener(this)
        binding.previousButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.tertiaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
    }

    /**
     * Makes the overlay visible and draggable. Every drag dismissal is allowed and hides it.
     */
    private fun showCountdownOverlay() {
        binding.overlayCard.apply {
            visibility = View.VISIBLE
            setOnTouchListener(
                DragTouchListener(
                    this,
                    null,
                    object : DragTouchListener.TouchCallback {
                        override fun onDismiss(view: View, token: Any?) {
                            hideCountdownOverlay()
                        }

                        override fun canDismiss(token: Any?): Boolean {
                            return true
                        }
                    },
                    false
                )
            )
        }
    }

    /**
     * Builds a player only when none is attached. Its play flag comes from the saved resume state.
     * If building throws, the error is logged and the view keeps no player, so a following
     * prepareMediaSource throws and its caller logs it.
     */
    private fun initPlayer() {
        if (binding.playerView.player == null) {
            try {
                binding.playerView.apply {
                    val exoPlayer = createExoPlayer()
                    exoPlayer.playWhenReady = mainViewModel.getResumePlayWhenReady()
                    exoPlayer.addListener(playerListener)
                    player = exoPlayer
                    setErrorMessageProvider(this@OblaNiaFragment.errorMessageProvider)
                }
            } catch (e: Throwable) {
                CrashReporter.logNonFatal(e)
            }
        }
    }

    /**
     * Counts a buffering or ready player that wants to play. An ended or idle player, or one with
     * play-when-ready off, is not playing.
     */
    private fun isPlaying(): Boolean {
        val player = binding.playerView.player
        return player != null &&
            player.playbackState != Player.STATE_ENDED && player.playbackState != Player.STATE_IDLE && player.playWhenReady
    }

    /**
     * The controls and divider show only for the loaded playlist state, and the shimmer runs only
     * while it is refreshing. The three buttons take their enabled state from the state's cursor
     * snapshot.
     */
    private fun onControlsStateChanged(it: PlaybackStateBase) {
        binding.dividerView.visibility = if (it is ControlsVisible) View.VISIBLE else View.GONE
        binding.controlsLayout.visibility = if (it is ControlsVisible) View.VISIBLE else View.GONE
        binding.nextButton.isEnabled = it.getControls().canGoNext()
        binding.secondaryButton.isEnabled = it.getControls().canSkip()
        binding.previousButton.isEnabled = it.getControls().canGoPrevious()
        binding.includedProgress.shimmerLayout.apply {
            if (it is ControlsLoading) {
                setShimmer(
                    Shimmer.AlphaHighlightBuilder().apply {
                        setDuration(1000)
                        setIntensity(.35f)
                        setDirection(1)
                    }.build()
                )
                startShimmer()
                visibility = View.VISIBLE
            } else {
                stopShimmer()
                visibility = View.GONE
            }
        }
    }

    /**
     * Each navigation returns when the current destination already has the target id, so a
     * repeated call does not stack the same screen.
     */
    private fun navigateToPreview() {
        if (findNavController().currentDestination?.id == R.id.mediaCaltaTixFragment) return
        findNavController().navigate(QuestionnaireNavDirections.actionToPreview())
    }

    private fun navigateToCountdown() {
        if (findNavController().currentDestination?.id == R.id.mediaWorkoutCountdownFragment) return
        findNavController().navigate(QuestionnaireNavDirections.actionToCountdown())
    }

    private fun navigateToRest() {
        if (findNavController().currentDestination?.id == R.id.mediaWorkoutBreakFragment) return
        findNavController().navigate(QuestionnaireNavDirections.actionToBreak())
    }

    private fun setNextEnabled(enabled: Boolean) {
        binding.tertiaryButton.isEnabled = enabled
    }

    /**
     * Registered with the fragment as lifecycle owner, so the back callback is active only while
     * the fragment is started and is removed when it is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPressed()
        }
    }

    /**
     * Inside a workout set, or before any item has loaded, back exits the workout at once.
     * Otherwise the exit dialog is shown. It always returns true.
     */
    private fun handleBackPressed(): Boolean {
        if (mainViewModel.isWorkoutSet() || !hasStarted) {
            mainViewModel.exitWorkout()
        } else {
            WorkoutExitDialog.show(requireActivity().supportFragmentManager)
        }
        return true
    }

    /**
     * The last item finishes the workout. When a break is due, the next set is taken and the rest
     * screen opens unless the current item's rest interval is 0. Otherwise the next set is taken
     * directly.
     */
    private fun handleControlPress() {
        if (mainViewModel.isWorkoutComplete()) {
            mainViewModel.finishWorkout()
        } else if (mainViewModel.shouldShowBreak()) {
            skipForward(false)
            if (!mainViewModel.isBreakSkipped()) {
                navigateToRest()
            }
        } else {
            skipForward(false)
        }
    }

    /**
     * Plays 20 ms of silence and speaks the resume prompt, then navigates to the countdown screen
     * after 300 ms if the fragment is still alive.
     */
    private fun startPauseDelay() {
        if (pauseRequested) return
        pauseRequested = true
        val textToSpeechManager = mainViewModel.getTextToSpeech()
        textToSpeechManager.playSilence(20L, " ")
        textToSpeechManager.speak(getString(R.string.resume_video), 1f)
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (isFragmentAlive()) {
                    AnalyticsTracker.logUserAction("pause_click")
                    navigateToCountdown()
                }
            } catch (e: Exception) {
            }
        }, 300)
    }

    /**
     * Stops the flipper, pauses the player, stops and resets the timer, and silences the speaking
     * views. The player is kept, so it can be resumed.
     */
    private fun pausePlayback() {
        binding.viewSwitch.stopFlipping()
        binding.playerView.player?.pause()
        timerViewModel.stopTimer()
        timerViewModel.resetTimer()
        stopAnimations()
    }

    /**
     * The player is released before the URL is checked, so it stays released even when the details
     * or URL are missing. The URL is converted to https; when checkAndPlayYoutubeUrl returns
     * false, the portrait video player opens it.
     */
    private fun openInstructionVideo() {
        stopAndRelease()

        val workoutDetails = mainViewModel.getMelvoLor().value?.getWorkoutDetails() ?: return
        val workoutVideoUrl = workoutDetails.youtubeVideoUrl
        workoutVideoUrl ?: run {
            ObvivioUtils.showErrorToast()
            return
        }
        val convertedUrl = UrlUtils.checkAndConvertUrlToHttps(workoutVideoUrl)
        if (!UrlUtils.checkAndPlayYoutubeUrl(requireContext(), convertedUrl)) {
            PortraitVideoPlayerActivity.launch(requireContext(), convertedUrl, null, null, true)
        }
    }

    /**
     * The screen id is recorded and the speaking views and progress bar are bound to both view
     * models before the expert badge and picture load. Then the overlay entrance runs and the
     * click listeners are set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel.setCurrentScreenId(getLayoutResId())
        binding.apply {
            tvPreviewSpeaking.bind(timerViewModel, mainViewModel)
            tvWorkoutCountDownSpeaking.bind(timerViewModel, mainViewModel)
            progressBar.bind(timerViewModel, mainViewModel)
            tvWorkoutCounter.bind(timerViewModel, mainViewModel)
        }

        mainViewModel.getExpert()?.let {
            binding.badgeIcon.visibility = View.VISIBLE
            ImageLoader2.loadImage(
                requireContext(),
                it.profile_pic.orEmpty(),
                binding.badgeIcon,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_personal)
            )
        } ?: run { binding.badgeIcon.visibility = View.GONE }
        loadExpertImage()
        animateControlsIn()
        setClickListeners()
    }

    /**
     * Up to API 23 the player is released in onPause and observers attach in onResume. From API 24
     * both move to onStop and onStart, because an app in multi-window mode can stay visible while
     * paused.
     */
    override fun onPause() {
        if (Util.SDK_INT <= 23) {
            stopAndRelease()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT <= 23) {
            observeLiveData()
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > 23) {
            observeLiveData()
        }
    }

    /**
     * Tears down in order: the download ticker, the overlay and its hide timer, the observers, and
     * the timer. Then the pause guard is cleared, and on API 24 and above the player is released.
     */
    override fun onStop() {
        counterDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        hideCountdownOverlay()
        removeObservers()
        timerViewModel.stopTimer()
        pauseRequested = false
        if (Util.SDK_INT > 23) {
            stopAndRelease()
        }
        super.onStop()
    }

    override fun onClick(v: View) {
        // Each control only sets a timer state; that state comes back through the timer's actions
        // to handleActionEvent.
        when (v.id) {
            // The timer view model's states are the player's actions (see handleActionEvent):
            // 21 learn how, 19 instruction video, 6 pause, 11 coach instructions, 2 previous set,
            // 1 next set, 3 next workout, 16 skip the preview.
            R.id.workoutTitleText -> timerViewModel.setStateCancelled()
            R.id.workoutThumbnailImage -> timerViewModel.setStateAborted()
            R.id.workoutNextIcon -> timerViewModel.setStateAborted()
            R.id.workoutTimerText -> timerViewModel.setStateSkip()
            R.id.workoutCaloriesText -> timerViewModel.setStateLoading()
            R.id.workoutThumbnailCard -> timerViewModel.setStateAborted()
            R.id.workoutPreviousButton -> timerViewModel.setStateStarted()
            R.id.workoutNextButton -> timerViewModel.setStateIdle()
            R.id.workoutTertiaryButton -> timerViewModel.setStatePaused()
            R.id.workoutSecondaryButton -> timerViewModel.setStateCompleted()
        }
    }
}

// The player's item and view models as this screen reads them, on the built playback state, main,
// timer and download view models.
private fun WorkoutPlaybackState.getMediaSource() = mediaSource
/** An item with a video playlist of its own. */
private fun WorkoutPlaybackState.hasVideo() = isControlsVisible
/**
 * Pairs with a null entry or a null URL are dropped, and a missing duration becomes 0. For
 * example, ("a", null) becomes ("a", 0), while (null, 5) is dropped.
 */
private fun WorkoutPlaybackState.getImages(): List<kotlin.Pair<String, Long>>? =
    timeMarkers?.mapNotNull { pair -> pair?.first?.let { url -> url to (pair.second ?: 0L) } }
/** The second side of a unilateral set is shown mirrored. */
private fun WorkoutPlaybackState.isMirrored() = muted && speedIndex % 2 == 0
/** Previews play by themselves; a set waits for its countdown. */
private fun WorkoutPlaybackState.isPreview() = playWhenReady
/**
 * The workout type checked against 1, 2 and 3 throughout the screen.
 */
private fun WorkoutPlaybackState.getWorkoutType() = repeatMode
private fun WorkoutPlaybackState.getDuration() = durationMs
private fun WorkoutPlaybackState.getWorkoutDetails(): WorkoutDetails? = workoutDetails
/**
 * The set shown as current in setWorkoutInfo; 1 marks the first set for analytics.
 */
private fun WorkoutPlaybackState.getCurrentSet() = lastIndex
private fun WorkoutPlaybackState.getTotalSets() = windowIndex
private fun WorkoutPlaybackState.getWorkoutSetId() = currentIndex
private fun WorkoutPlaybackState.isUnilateral() = muted
private fun WorkoutPlaybackState.getSetNumber() = speedIndex
private fun WorkoutPlaybackState.hasCoachInstructions() = hasComments()
private fun WorkoutPlaybackState.getCoachInstructions() = getComments()
/**
 * True only in a preview that has details to show.
 */
private fun WorkoutPlaybackState.showPreviewInstructions() = playWhenReady && hasDetails()
private fun WorkoutPlaybackState.hasMedia() = estLoaded
private fun WorkoutPlaybackState.isFallbackPreview() = shouldBeShuffled
private fun WorkoutPlaybackState.getVideosToDownload(): List<VideoFile>? = nextItems
/**
 * Null entries are filtered out of this and the following lists; a null list stays null.
 */
private fun WorkoutPlaybackState.getImagesToDownload(): List<String>? = tagNames?.filterNotNull()
private fun WorkoutPlaybackState.getVideos(): List<VideoFile>? = queueItems?.filterNotNull()
private fun WorkoutPlaybackState.getImageUrls(): List<String>? = equipmentNames?.filterNotNull()

@UnstableApi
private fun MediaWorkoutMainViewModel.getMelvoLor(): LiveData<WorkoutPlaybackState> = currentMedia
@UnstableApi
private fun MediaWorkoutMainViewModel.getCountdownEvents(): LiveData<Int> = dialogEvents
/**
 * This mapping and the next are exact complements of the current state's play-when-ready flag, and
 * both emit on each change of the current state.
 */
@UnstableApi
private fun MediaWorkoutMainViewModel.getPreviewDetailsVisibility(): LiveData<Boolean> = currentMedia.map { it.playWhenReady }
@UnstableApi
private fun MediaWorkoutMainViewModel.getDetailsVisibility(): LiveData<Boolean> = currentMedia.map { !it.playWhenReady }
@UnstableApi
private fun MediaWorkoutMainViewModel.getControlsState(): LiveData<PlaybackStateBase> = playListState
@UnstableApi
private fun MediaWorkoutMainViewModel.getNextEnabled(): LiveData<Boolean> = canSkipNext
@UnstableApi
private fun MediaWorkoutMainViewModel.getExpert(): Expert? = expert
@UnstableApi
private fun MediaWorkoutMainViewModel.isWorkoutSet() = isDaySelected()
@UnstableApi
private fun MediaWorkoutMainViewModel.getDiaryDate(): LiveData<Long> = selectedDate
@UnstableApi
private fun MediaWorkoutMainViewModel.onWorkoutStarted() = scheduleRatingPrompt()
@UnstableApi
private fun MediaWorkoutMainViewModel.setProgress(value: Int) { progressValue = value }
@UnstableApi
private fun MediaWorkoutMainViewModel.setElapsedTime(value: Long) = setCurrentPosition(value)
@UnstableApi
private fun MediaWorkoutMainViewModel.saveElapsedTime(value: Long) = recordSegmentTime(value)
@UnstableApi
private fun MediaWorkoutMainViewModel.getResumePlayWhenReady() = playRequested
@UnstableApi
private fun MediaWorkoutMainViewModel.setResumePlayWhenReady(value: Boolean) { playRequested = value }
@UnstableApi
private fun MediaWorkoutMainViewModel.getResumeWindowIndex() = seekIndex
@UnstableApi
private fun MediaWorkoutMainViewModel.setResumeWindowIndex(value: Int) { seekIndex = value }
@UnstableApi
private fun MediaWorkoutMainViewModel.getResumePosition() = seekPositionMs
@UnstableApi
private fun MediaWorkoutMainViewModel.setResumePosition(value: Long) { seekPositionMs = value }
@UnstableApi
private fun MediaWorkoutMainViewModel.isWorkoutComplete() = isLastItem()
@UnstableApi
private fun MediaWorkoutMainViewModel.finishWorkout() = finishPlayback()
/** A rest follows a set (not a preview). */
@UnstableApi
private fun MediaWorkoutMainViewModel.shouldShowBreak() = hasActiveMedia()
/** The item's rest period is none. */
@UnstableApi
private fun MediaWorkoutMainViewModel.isBreakSkipped() = currentMedia.value?.seekIntervalMs == 0L

private fun SeekTimerViewModel.getProgress(): LiveData<Int> = progressPercentLiveData
private fun SeekTimerViewModel.getElapsedTime(): LiveData<Long> = progressMillisLiveData
private fun SeekTimerViewModel.getActions(): LiveData<Int> = stateLiveData
/** Playback goes on: the side is cleared and the item plays (action 14). */
private fun SeekTimerViewModel.resumeTimer() = resetSideAndSetState()
/** The workout's summary is due: its progress is saved (action 20). */
private fun SeekTimerViewModel.onCountdownFinished() = setStateFailed()
/** The set's countdown, spoken for the side switch of a unilateral set's second side. */
private fun SeekTimerViewModel.startCountdown(isSideSwitch: Boolean) = setSideSwitch(isSideSwitch)
/**
 * Resets the timer's progress; pausePlayback calls it after stopping the timer.
 */
private fun SeekTimerViewModel.resetTimer() = resetProgress()

@UnstableApi
private fun MediaWorkoutViewModel.setVideos(files: List<VideoFile>) = setDownloadedWorkouts(files)
@UnstableApi
private fun MediaWorkoutViewModel.setImages(images: List<String>) = setDownloadedImages(images)
@UnstableApi
private fun MediaWorkoutViewModel.getEvents(): LiveData<Int> = getProgressSignal()
@UnstableApi
private fun MediaWorkoutViewModel.getDownloadProgress(): LiveData<Int> = progress
@UnstableApi
private fun MediaWorkoutViewModel.downloadVideos(files: List<VideoFile>) = setWorkoutList(files)
@UnstableApi
private fun MediaWorkoutViewModel.downloadImages(images: List<String>) = setImageList(images)

/** The controls as the playlist's cursor allows them: the next and previous set, and skipping a preview. */
private fun PlaybackStateBase.getControls() = snapshot
/**
 * Moving to the next or previous item without skipping, as the cursor reports it.
 */
private fun app.melvolor.MelvoLorCursor.canGoNext() = canMoveNextWithoutSkip()
private fun app.melvolor.MelvoLorCursor.canGoPrevious() = canMovePreviousWithoutSkip()
/**
 * True only when the cursor has a current item and that item plays by itself; with no current
 * item, skipping stays disabled.
 */
private fun app.melvolor.MelvoLorCursor.canSkip() = getCurrentMedia()?.playWhenReady == true

// The image flipper and the speaking counters, by the binding's fields.
private val OblaNiaBinding.viewSwitch get() = adapterFlipper
private val OblaNiaBinding.tvPreviewSpeaking get() = previewSpeakingText
private val OblaNiaBinding.tvWorkoutCountDownSpeaking get() = startCountText
private val OblaNiaBinding.tvWorkoutCounter get() = speakingProgressText

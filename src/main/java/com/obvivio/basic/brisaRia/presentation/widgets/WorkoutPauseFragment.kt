/*
 * Runs the pause screen shown during a workout. It shows the current exercise card, the set
 * counter and the progress text, and turns taps and back presses into resume, stop, skip-workout
 * or next-set actions. Taps post a state to a view model scoped to this fragment, and that state
 * comes back through actionObserver to handleAction. Playback data and flags come from the
 * activity-scoped MediaWorkoutMainViewModel. Observers are attached in onStart and removed in
 * onStop, so each start redelivers the values already held. Each exit path navigates up only if
 * the pause destination is still the current one.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.navigation.fragment.findNavController
import app.binding3.MealCardBinding2 as MealCardBinding
import app.workout.viewmodel.WorkoutStateViewModel
import app.oblania.PlaybackStateBase
import app.oblania.WorkoutPlaybackState
import workout.analytics.AnalyticsTracker
import com.facebook.shimmer.Shimmer
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import app.workout.format.WorkoutTextFormatter
import com.obvivio.basic.brisaRia.presentation.viewmodels.MediaWorkoutMainViewModel
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.WorkoutUtils

@UnstableApi
class WorkoutPauseFragment :
    BaseToolbarFragment<MealCardBinding>(),
    View.OnClickListener {
    /**
     * Scoped to this fragment, so its action state lives only as long as this pause screen
     * instance; mainViewModel is shared with the activity and carries the player state.
     */
    private val workoutViewModel: WorkoutStateViewModel by viewModels()
    private val mainViewModel: MediaWorkoutMainViewModel by activityViewModels()
    /**
     * Set by the first resume request so a second play action before the screen closes does not
     * speak or schedule navigation again; cleared in onStart.
     */
    private var hasShownCountdown = false
    private var canShowExitDialog = false
    /**
     * True when onStart finds an action already held in the state LiveData. That value is
     * redelivered on observe, so its first delivery is dropped unless it is play, and a stale
     * stop, skip or next-set action does not fire again when the screen returns.
     */
    private var ignoreHeldAction = false
    private val actionObserver = Observer<Int> { newState ->
        if (ignoreHeldAction) {
            ignoreHeldAction = false
            // Example: returning with 8 held, the first delivery clears the flag and returns; with
            // 7 held it still resumes.
            if (newState != 7) return@Observer
        }
        handleAction(newState)
    }

    private val melvoLorObserver: Observer<WorkoutPlaybackState?> =
        Observer<WorkoutPlaybackState?> { melvoLor ->
            updateMelvoLor(melvoLor)
        }

    private val skipVisibilityObserver = Observer<Boolean> { visible ->
        setSkipVisible(visible)
    }

    private val setProgressObserver = Observer<PlaybackStateBase> { progress ->
        updateSetCounter(progress)
    }

    private val actionsEnabledObserver = Observer<Boolean> { enabled ->
        setActionsEnabled(enabled)
    }

    override fun readArguments(extras: Bundle) {}

    /**
     * Returns the navigation destination id, which onViewCreated hands to
     * mainViewModel.setScreenLayout and navigateUpIfOnPauseScreen compares against.
     */
    override fun getLayoutResId(): Int = R.id.workoutPauseFragment

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MealCardBinding {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        return MealCardBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so it intercepts back only while the
        // fragment is started, and back then stops or toggles playback instead of popping the
        // screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress(this)
        }
    }

    // Actions posted by the pause screen's view model: 1 next set, 3 skip workout, 7 play, 8 stop.
    private fun handleAction(newState: Int) {
        // Any value other than these four is ignored.
        when (newState) {
            7 -> {
                showCountdownAndResume()
            }

            8 -> {
                onStopClicked()
                AnalyticsTracker.logUserAction("pause_stop_click")
            }

            3 -> {
                skipWorkout()
                AnalyticsTracker.logUserAction("pause_skip_workout_click")
            }
            1 -> {
                goToNextSet(true)
                AnalyticsTracker.logUserAction("pause_next_set_click")
            }
        }
    }

    /**
     * skipUnilateral is passed straight to mainViewModel.moveToNextSet; the pause screen's
     * next-set action always passes true.
     */
    private fun goToNextSet(skipUnilateral: Boolean) {
        // Pending seek and play request are cleared before the view model moves on.
        resetPlaybackState()
        mainViewModel.moveToNextSet(skipUnilateral)
        navigateUpIfOnPauseScreen()
    }

    private fun skipWorkout() {
        resetPlaybackState()
        mainViewModel.skipCurrentWorkout()
        navigateUpIfOnPauseScreen()
    }

    /**
     * If navigation has already left the pause destination, for example before the 300 ms resume
     * delay ends, nothing is popped.
     */
    private fun navigateUpIfOnPauseScreen() {
        val currentDestinationId = findNavController().currentDestination?.id
        if (currentDestinationId == R.id.workoutPauseFragment) {
            findNavController().navigateUp()
        }
    }

    private fun handleBackPress(callback: OnBackPressedCallback) {
        onStopClicked()
    }

    private fun onStopClicked(): Boolean {
        // The exit dialog is offered only when the workout is not running and canShowExitDialog is
        // set; in every other case the press toggles playback.
        if (!mainViewModel.isWorkoutRunning() && canShowExitDialog) {
            WorkoutExitDialog.show(requireActivity().supportFragmentManager)
        } else {
            mainViewModel.togglePlayback()
        }
        return true
    }

    private fun showCountdownAndResume() {
        if (hasShownCountdown) {
            return
        }
        hasShownCountdown = true

        val ttsManager = mainViewModel.ttsManager
        // The silence is queued ahead of the resume phrase.
        ttsManager.playSilence(20, " ")
        val spoken = getString(R.string.workout_resume_speech)
        ttsManager.speak(spoken, 1f)

        // Navigation waits 300 ms on the main thread after the speech is queued. The runnable
        // rechecks that the fragment is alive because it may run after the screen is gone, and any
        // exception it throws is caught there.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                try {
                    if (isFragmentAlive()) {
                        AnalyticsTracker.logUserAction("pause_play_click")
                        navigateUpIfOnPauseScreen()
                    }
                } catch (e: Exception) {
                }
            }
        }, 300L)
    }

    private fun setActionsEnabled(enabled: Boolean) {
        // The first card and its image are enabled together; the card's elevation switches between
        // the two dimens as the visual cue.
        binding.cardOne.isEnabled = enabled
        binding.imageOne.isEnabled = enabled
        binding.cardOne.cardElevation = this.resources.getDimension(
            if (enabled) R.dimen.elevation_enabled else R.dimen.elevation_disabled
        )
    }

    private fun resetPlaybackState() {
        mainViewModel.playRequested = false
        // Media3's unset markers for time and index leave no pending seek; queue index and start
        // time go back to 0 and a reset is flagged for mainViewModel.
        mainViewModel.seekPositionMs = C.TIME_UNSET
        mainViewModel.seekIndex = C.INDEX_UNSET
        mainViewModel.setQueueIndex(0)
        mainViewModel.setStartTimeMs(0)
        mainViewModel.setResetRequested(true)
    }

    private fun setSkipVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        binding.button.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel.setScreenLayout(getLayoutResId())
        // All four views share this fragment's onClick.
        binding.button.setOnClickListener(this)
        binding.cardOne.setOnClickListener(this)
        binding.cardTwo.setOnClickListener(this)
        binding.cardThree.setOnClickListener(this)
    }

    private fun observeViewModels() {
        // Each observe delivers the LiveData's latest value at once if it holds one, which is why
        // onStart sets ignoreHeldAction before calling this.
        workoutViewModel.getState().observe(viewLifecycleOwner, actionObserver)
        mainViewModel.getMelvoLorLiveData().observe(viewLifecycleOwner, melvoLorObserver)
        mainViewModel.getSkipVisibilityLiveData().observe(viewLifecycleOwner, skipVisibilityObserver)
        mainViewModel.getActionsEnabledLiveData().observe(viewLifecycleOwner, actionsEnabledObserver)
        mainViewModel.getProgressLiveData().observe(viewLifecycleOwner, setProgressObserver)
    }

    private fun removeObservers() {
        // Mirrors observeViewModels, so the same observer instances are removed on every stop and
        // added again on the next start.
        workoutViewModel.getState().removeObserver(actionObserver)
        mainViewModel.getMelvoLorLiveData().removeObserver(melvoLorObserver)
        mainViewModel.getSkipVisibilityLiveData().removeObserver(skipVisibilityObserver)
        mainViewModel.getActionsEnabledLiveData().removeObserver(actionsEnabledObserver)
        mainViewModel.getProgressLiveData().removeObserver(setProgressObserver)
    }

    /**
     * Nothing is written when there is no media. updateMelvoLor has already hidden the info
     * layout in that case.
     */
    private fun updateWorkoutInfo(melvoLor: WorkoutPlaybackState?, currentPosition: Long) {
        if (melvoLor == null) return
        val userProfile = ObvivioApp.getInstance().profile
        // Distance based workouts show their distance details only.
        if (melvoLor.repeatMode == 3) {
            val details = melvoLor.workoutDetails
            binding.textFour.text = details?.let {
                WorkoutUtils.getDistanceDetailsText(requireContext(), userProfile, it, StringBuilder())
            } ?: ""
            return
        }
        // Mode 2 formats the position with formatSeekSeconds; every other mode uses
        // formatSeekProgress.
        val sText = if (melvoLor.repeatMode == 2) {
            WorkoutTextFormatter.formatSeekSeconds(currentPosition, melvoLor, resources)
        } else {
            WorkoutTextFormatter.formatSeekProgress(currentPosition, melvoLor, resources)
        }
        // The format receives lastIndex, windowIndex and the position text in that order, the same
        // two values the set counter shows as current and total.
        binding.textFour.text = String.format(
            resources.getString(R.string.workout_info_format),
            melvoLor.lastIndex,
            melvoLor.windowIndex,
            sText
        )
    }

    private fun updateMelvoLor(melvoLor: WorkoutPlaybackState?) {
        // Show or hide layout based on workout media.
        binding.layout.visibility = if (melvoLor != null) View.VISIBLE else View.GONE

        // Update text and images for media card
        binding.textThree.text = melvoLor?.workoutDetails?.workoutName?.replaceFirstChar { it.uppercase() } ?: ""
        // With no media, both the name and the image URL passed here are empty strings.
        ProfileUtils.setRoundedUserImage(
            binding.roundedImage,
            melvoLor?.workoutDetails?.workoutName ?: "",
            melvoLor?.workoutDetails?.imageUrl ?: ""
        )

        // The position is read when a new playback state arrives, so this text changes only on the
        // next state, not as playback advances.
        updateWorkoutInfo(melvoLor, mainViewModel.currentSeekPosition)

        // Shimmer while there is no workout media yet
        val shimmerViewContainer = binding.sectionView.shimmerLayout
        // A new alpha shimmer is built on each null state: 1000 ms, intensity 0.35, top to bottom;
        // once media arrives it is stopped and hidden.
        if (melvoLor == null) {
            val shimmer = Shimmer.AlphaHighlightBuilder().apply {
                setDuration(1000)
                setIntensity(0.35f)
                setDirection(Shimmer.Direction.TOP_TO_BOTTOM)
            }
            shimmerViewContainer.setShimmer(shimmer.build())
            shimmerViewContainer.startShimmer()
            shimmerViewContainer.visibility = View.VISIBLE
        } else {
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE
        }
    }

    private fun updateSetCounter(playbackState: PlaybackStateBase) {
        // The set number is already one-based (buildPlayerState counts sets from 1), so set 1 of
        // 4 shows as is.
        val media = playbackState.snapshot.getCurrentMedia()
        // Without current media both values fall back to 0, so the counter shows 0 of 0.
        val currentSet = media?.lastIndex ?: 0
        val totalSets = media?.windowIndex ?: 0
        binding.textOne.text = getString(R.string.set_counter_format, currentSet, totalSets)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // A tap only posts a new state to workoutViewModel; the action itself runs when
            // actionObserver receives that state.
            R.id.resIdButton -> workoutViewModel.showEmpty()
            R.id.resIdCardOne -> workoutViewModel.showLoading()
            R.id.resIdCardTwo -> workoutViewModel.showError()
            R.id.resIdCardThree -> workoutViewModel.showSuccess()
        }
    }

    override fun onStart() {
        super.onStart()
        // Reset on each start so a resume can run again after the screen comes back.
        hasShownCountdown = false
        ignoreHeldAction = workoutViewModel.getState().value != null
        observeViewModels()
        AnalyticsTracker.logScreenView("pause_screen")
    }

    override fun onStop() {
        // Removed before super.onStop, pairing with observeViewModels in onStart.
        removeObservers()
        super.onStop()
    }

}

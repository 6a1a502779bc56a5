/*
 * Runs the rest screen shown between workout sets. A fragment-scoped CountdownViewModel times the
 * rest, and the activity-scoped MediaWorkoutMainViewModel supplies the current
 * WorkoutPlaybackState and the next-workout flag. onStart sets the countdown length from that
 * state, attaches the observers and starts or holds the timer; onStop silences speech, stops the
 * countdown and detaches them, so each start repeats the setup. Card clicks only call state
 * setters on the countdown view model, while action codes arriving through actionObserver drive
 * navigation, pausing and spoken messages. Leaving the rest screen clears the shared playback
 * fields before navigating up.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.navigation.fragment.findNavController
import app.binding3.StatsCardsBinding
import app.workout.viewmodel.CountdownViewModel
import app.oblania.WorkoutPlaybackState
import workout.analytics.AnalyticsTracker
import com.facebook.shimmer.Shimmer
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.viewmodels.MediaWorkoutMainViewModel
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.WorkoutUtils
import kotlin.random.Random
import app.workout.format.WorkoutTextFormatter

@UnstableApi
class WorkoutRestFragment : BaseToolbarFragment<StatsCardsBinding>(), View.OnClickListener {
    private val restViewModel by viewModels<CountdownViewModel>()
    private val mainViewModel by activityViewModels<MediaWorkoutMainViewModel>()
    /**
     * Only read by handleBackPressed; while false, a back press exits the workout directly instead
     * of showing WorkoutExitDialog.
     */
    private var exitConfirmationEnabled : Boolean = false

    /**
     * Observers are kept as fields so removeObservers can detach exactly the instances that
     * observeViewModels attached.
     */
    private val actionObserver = Observer<Int> { action ->
        handleRestAction(action)
    }

    private val melvoLorObserver = Observer<WorkoutPlaybackState?> { melvoLor ->
        updateMelvoLor(melvoLor)
    }
    private val timerObserver = Observer<Long> { timer ->
        updateTimerText(timer)
    }
    private val nextWorkoutVisibilityObserver = Observer<Boolean> { isVisible ->
        setNextWorkoutVisible(isVisible)
    }

    /**
     * The same value is passed to mainViewModel.setCurrentScreenId in onViewCreated.
     */
    override fun getLayoutResId() = R.color.workoutRestScreen

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StatsCardsBinding {
        return StatsCardsBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {}
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with the fragment as lifecycle owner means the callback only intercepts back
        // presses while the fragment is started and is dropped when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress(this)
        }
    }
    private fun handleBackPress(callback: OnBackPressedCallback) {
        handleBackPressed()
    }

    private fun updateMelvoLor(melvoLor: WorkoutPlaybackState?) {
        // A null state hides the content and, further down, shows the shimmer placeholder instead;
        // the labels fall back to 0 and empty text.
        binding.contentLayout.visibility = if (melvoLor != null) VISIBLE else GONE
        binding.labelOne.text =
            getString(
                R.string.workoutSetCount,
                melvoLor?.lastIndex ?: 0,
                melvoLor?.windowIndex ?: 0
            )
        binding.labelFour.text = melvoLor?.workoutDetails?.workoutName?.replaceFirstChar { it.uppercase() }.orEmpty()
        if (melvoLor != null){
            // The card is enabled only past the first index and when playback is not set to play;
            // for example, lastIndex 3 with isPlayWhenReady false enables it, while lastIndex 1 or
            // isPlayWhenReady true disables it. Because the check is != true, a null flag counts
            // as not playing.
            binding.cardFirst.isEnabled =
                melvoLor.lastIndex > 1 &&
                        melvoLor.isPlayWhenReady != true
            binding.imageFirst.isEnabled = binding.cardFirst.isEnabled
            binding.cardFirst.cardElevation = if (binding.cardFirst.isEnabled) {
                resources.getDimension(R.dimen.cardElevationEnabled)
            } else {
                resources.getDimension(R.dimen.cardElevationDisabled)
            }
        } else {
            binding.cardFirst.isEnabled = false
            binding.imageFirst.isEnabled = false
            binding.cardFirst.cardElevation =
                resources.getDimension(R.dimen.cardElevationDisabled)
        }
        ProfileUtils.setRoundedUserImage(
            binding.avatarImage,
            melvoLor?.workoutDetails?.workoutName.orEmpty(),
            melvoLor?.workoutDetails?.imageUrl.orEmpty()
        )
        updateSummaryText(melvoLor)

        val shimmerContainer =
            binding.headerBinding.shimmerLayout

        // The shimmer is rebuilt and restarted on every null emission, and it is stopped and
        // hidden as soon as a state arrives.
        if (melvoLor == null) {
            val shimmer = Shimmer.AlphaHighlightBuilder()
                .setDuration(1000)
                .setIntensity(0.35f)
                .setDirection(1)
                .build()
            shimmerContainer.setShimmer(shimmer)
            shimmerContainer.startShimmer()
            shimmerContainer.visibility = VISIBLE
        } else {
            shimmerContainer.stopShimmer()
            shimmerContainer.visibility = GONE
        }
    }

    // Action codes emitted by the rest countdown
    private fun handleRestAction(action: Int) {
        // Codes are matched literally and any unlisted code is ignored. Code 8 goes through the
        // same exit path as a back press, and codes 1, 3 and 10 all reset the shared state and
        // navigate up.
        when (action) {
            10 -> endRestSession()
            8 -> {
                handleBackPressed()
                AnalyticsTracker.logUserAction("rest_stop_click")
            }
            6 -> {
                togglePause()
                AnalyticsTracker.logUserAction("rest_pause_click")
            }
            1 -> {
                goToNextSet()
                AnalyticsTracker.logUserAction("rest_next_set")
            }
            3 -> {
                goToNextWorkout()
                AnalyticsTracker.logUserAction("rest_next_workout")
            }
            17 -> showMotivationalMessage()
        }
    }

    /**
     * Clicks take no direct action; each one only calls a single state setter on restViewModel.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.cardThird.id -> restViewModel.setStateReset()
            binding.cardSecond.id -> restViewModel.setStateWaiting()
            binding.cardFirst.id -> restViewModel.setStateRunning()
            binding.actionButton.id -> restViewModel.setStateStopped()
        }

    }

    private fun goToNextSet() {
        resetWorkoutState()
        navigateBack()
    }

    private fun goToNextWorkout() {
        resetWorkoutState()
        navigateBack()
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun setNextWorkoutVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.actionButton.visibility = VISIBLE
        } else {
            binding.actionButton.visibility = GONE
        }
    }

    /**
     * Always reports the press as handled. The workout exits immediately when it is finished or
     * confirmation is off; otherwise the exit dialog is shown on the activity's fragment manager.
     */
    private fun handleBackPressed(): Boolean {
        if (mainViewModel.isWorkoutFinished() ||  !exitConfirmationEnabled) {
            mainViewModel.exitWorkout()
        } else {
            WorkoutExitDialog.show(requireActivity().supportFragmentManager)
        }
        return true
    }

    private fun togglePause() {
        // The selected state of imageSecond is the only pause flag: selected means the countdown
        // is stopped and unselected means it runs.
        binding.imageSecond.isSelected = !binding.imageSecond.isSelected
        toggleTimer()
    }

    override fun onStart() {
        super.onStart()
        // The duration must be set before toggleTimer so that a restart uses the value for the
        // current state.
        configureRestDuration()
        // Observers are attached on every start and removed in onStop, which keeps them from
        // piling up across start and stop cycles.
        observeViewModels()
        toggleTimer()
        AnalyticsTracker.logScreenView("rest_screen")
    }

    override fun onStop() {
        // Speech is stopped along with the countdown so that no message keeps playing after the
        // screen is left.
        mainViewModel.getTextToSpeech().stopSpeaking()
        restViewModel.stopCountdown()
        removeObservers()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel.setCurrentScreenId(getLayoutResId())
        binding.cardThird.setOnClickListener(this@WorkoutRestFragment)
        binding.cardSecond.setOnClickListener(this@WorkoutRestFragment)
        binding.cardFirst.setOnClickListener(this@WorkoutRestFragment)
        binding.actionButton.setOnClickListener(this@WorkoutRestFragment)
    }

    private fun endRestSession() {
        resetWorkoutState()
        navigateBack()
    }

    private fun showMotivationalMessage() {
        // The spoken status reflects whether the countdown view model reports itself paused at the
        // moment the message is built.
        val lastNameStatus = if (restViewModel.isPaused) R.string.restStatusPaused else R.string.restStatusRunning
        val statusText = getString(lastNameStatus)
        // nextInt(1, 7) yields 1 through 6, so a draw of 6 falls through to the default message,
        // as any other value would.
        val randomIndex = Random.nextInt(1, 7)
        val message = when (randomIndex) {
            1 -> getString(R.string.restMessageCountdown, restViewModel.countdownDuration, statusText)
            2 -> getString(R.string.restMessageTimeLeft, restViewModel.countdownDuration, statusText)
            3 -> getString(R.string.restMessageStatus, statusText)
            4 -> {
                // A missing first name becomes an empty string, so the personal message still
                // formats.
                val userName = ObvivioApp.getInstance().profile.firstName ?: ""
                getString(R.string.restMessagePersonal, userName, statusText, restViewModel.countdownDuration)
            }
            5 -> getString(R.string.restMessageEncourage, statusText)
            else -> getString(R.string.restMessageDefault)
        }
        mainViewModel.getTextToSpeech().speak(message, 1f)
    }

    /**
     * Clears position, window, start point and the resting flag on the shared view model so the
     * next screen starts playback from a clean state.
     */
    private fun resetWorkoutState() {
        mainViewModel.apply {
            setCurrentPosition(0)
            setCurrentWindowIndex(0)
            setPlayWhenReady(false)
            setStartPosition(C.TIME_UNSET)
            setStartWindowIndex(-1)
            setResting(false)
        }
    }

    private fun updateTimerText(timerText: Long) {
        // The remaining value is shown as a raw number, so 9 displays as "9".
        binding.labelTwo.text = timerText.toString()
    }

    private fun observeViewModels() {
        restViewModel.countdownState.observe(viewLifecycleOwner, actionObserver)
        restViewModel.remainingSeconds.observe(viewLifecycleOwner, timerObserver)
        mainViewModel.getCurrentMelvoLor().observe(viewLifecycleOwner, melvoLorObserver)
        mainViewModel.getShowNextWorkout().observe(viewLifecycleOwner, nextWorkoutVisibilityObserver)
    }

    private fun removeObservers() {
        restViewModel.countdownState.removeObserver(actionObserver)
        restViewModel.remainingSeconds.removeObserver(timerObserver)
        mainViewModel.getCurrentMelvoLor().removeObserver(melvoLorObserver)
        mainViewModel.getShowNextWorkout().removeObserver(nextWorkoutVisibilityObserver)
    }

    private fun updateSummaryText(melvoLor: WorkoutPlaybackState?) {
        // A null state returns early and leaves any earlier summary text in place.
        if (melvoLor == null) return
        val profile = ObvivioApp.getInstance().profile
        binding.labelFive.text =
            when (melvoLor.repeatMode) {
                1 ->
                    WorkoutTextFormatter.formatRepsAndSets(melvoLor, resources)

                2 ->
                    WorkoutTextFormatter.formatSecondsAndSets(melvoLor, resources)

                3 -> {
                    melvoLor.workoutDetails
                        ?.let {
                            WorkoutUtils.getDistanceDetailsText(
                                requireContext(),
                                profile,
                                it,
                                StringBuilder()
                            )
                        }.orEmpty()
                }
                else -> {
                    ""
                }
            }
    }
    private fun configureRestDuration() {
        val isPlayWhenReady =mainViewModel.getCurrentMelvoLor().value?.isPlayWhenReady ?: false
        // Reads the LiveData's current value, which may still be null before the first emission.
        // With no seekIntervalMs the default is 15 when playing and 10 otherwise, and with no
        // state at all the result is 10.
        val restValue = mainViewModel.getCurrentMelvoLor().value?.seekIntervalMs ?: (if(isPlayWhenReady) 15L else  10L)
        restViewModel.countdownDuration = restValue
        restViewModel.setPlayWhenReady(isPlayWhenReady)
    }

    private fun toggleTimer() {
        // Because the selection is read at call time, onStart resumes a paused rest in the paused
        // state rather than restarting it.
        if (binding.imageSecond.isSelected) {
            restViewModel.stopCountdown()
        } else {
            restViewModel.restartCountdown()
        }
    }
}

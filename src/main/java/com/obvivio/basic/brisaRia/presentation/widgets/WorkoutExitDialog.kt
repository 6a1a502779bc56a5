/*
 * Shows a confirmation dialog during a media workout that reports how much playback time is left
 * and lets the user either close it or end the workout. It shares the activity-scoped
 * MediaWorkoutMainViewModel with the hosting screen, reading that screen's workout state and
 * calling exitWorkout on it. Each workout state emission rebuilds the title from the snapshot's
 * map position, the current seek position and melvoLorMap.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.media3.common.util.UnstableApi
import app.binding3.DualButtonBinding2 as DualButtonBinding
import com.obvivio.base.BaseBindingDialogFragment
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.viewmodels.MediaWorkoutMainViewModel
import app.oblania.WorkoutPlaybackState
import java.util.concurrent.TimeUnit

@UnstableApi
class WorkoutExitDialog : BaseBindingDialogFragment<DualButtonBinding>() {

    /**
     * Scoped to the activity, so this is the same view model instance the workout screen uses, not
     * one created for the dialog.
     */
    private val workoutViewModel by activityViewModels<MediaWorkoutMainViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DualButtonBinding {
        return DualButtonBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()

        // Tied to viewLifecycleOwner so updates stop with the dialog's view; the seek position is
        // read only when the state emits, so the text does not tick while playback advances.
        getViewModel().getWorkoutState().observe(viewLifecycleOwner) {
            binding.titleText.text = formatRemainingTime(
                it.snapshot.mapPosition,
                getViewModel().getCurrentSeekPosition(),
                it.snapshot.melvoLorMap
            )
        }
    }

    private fun getViewModel(): MediaWorkoutMainViewModel {
        return workoutViewModel
    }

    // Sums the durations of the not yet played media from the current workout onward,
    // minus the current position, and shows it in seconds or, above a minute, in minutes.
    private fun formatRemainingTime(
        currentWorkoutIndex: Int,
        currentSeekPosition: Long,
        melvoLorMap: Map<Int, List<WorkoutPlaybackState>>?,
    ): String {
        var totalTime = 0L
        melvoLorMap?.forEach {
            // Only keys at or after the current index count: with index 2, entries under keys 0
            // and 1 are skipped.
            if (currentWorkoutIndex <= it.key) {
                it.value.forEach {
                    if (!it.isPlayWhenReady) totalTime += it.durationMs
                }
            }
        }

        val remainingTime = totalTime - currentSeekPosition
        val remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime)
        var timeDescription =
            resources.getQuantityString(
                R.plurals.seconds,
                remainingSeconds.toInt(),
                remainingSeconds.toInt()
            )

        // The comparison is strict, so 60000 ms still reads as 60 seconds, while 90000 ms becomes
        // 1 minute because toMinutes truncates.
        if (remainingSeconds > 60) {
            val remainingMinutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime)
            timeDescription = resources.getQuantityString(
                R.plurals.minutes,
                remainingMinutes.toInt(),
                remainingMinutes.toInt()
            )
        }
        return String.format(
            resources.getString(R.string.workout_exit_remaining_time),
            timeDescription
        )
    }

    private fun dismissOnCancel(view: View) {
        dismiss()
    }

    private fun dismissAndStopWorkout(view: View) {
        dismiss()
        getViewModel().exitWorkout()
    }

    private fun bindClickListeners() {
        // The positive button only closes the dialog; the negative button also ends the workout.
        binding.positiveButton.setOnClickListener(::dismissOnCancel)
        binding.negativeButton.setOnClickListener(::dismissAndStopWorkout)
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // The fixed tag lets the fragment manager find this dialog by that name.
            WorkoutExitDialog().show(fragmentManager, "WorkoutExitDialog")
        }
    }
}

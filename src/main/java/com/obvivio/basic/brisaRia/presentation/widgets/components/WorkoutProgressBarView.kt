/*
 * Shows workout progress on one of two progress bars, chosen by the current WorkoutPlaybackState.
 * bind registers this view, as its own LifecycleOwner, on the state LiveData of
 * MediaWorkoutMainViewModel and on the percent LiveData of SeekTimerViewModel. A state change
 * switches which bar, text and button are visible and writes the view model's stored
 * progressValue. Percent updates then move whichever bar matches the latest state. The binding
 * exists only after onFinishInflate, so updates that come earlier do nothing.
 */
package com.obvivio.basic.brisaRia.presentation.widgets.components

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.obvivio.basic.brisaRia.presentation.viewmodels.MediaWorkoutMainViewModel
import app.binding3.ProgressBinding
import app.workout.viewmodel.SeekTimerViewModel
import app.oblania.WorkoutPlaybackState

@Deprecated("")
internal class WorkoutProgressBarView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) :
    ConstraintLayout(context, attributeSet), LifecycleOwner {

    /**
     * Null until onFinishInflate, and every update goes through binding?, so calls made before
     * inflation are skipped.
     */
    private var binding: ProgressBinding? = null
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Holds the last non-null state; getProgressBar reads it to choose which bar to move.
     */
    private var melvoLor: WorkoutPlaybackState? = null
    /**
     * Copied from the view model on each state change. When it is set, the next percent update is
     * replaced by 0 and the flag is cleared.
     */
    private var ignoreNextUpdate = false

    private fun observePlayerState(oblaNiaViewModel: SeekTimerViewModel) {

        binding?.button?.setOnClickListener {
            togglePlayback(oblaNiaViewModel, it)
        }

        oblaNiaViewModel.progressPercentLiveData.observe(
            this,
            Observer(this::onProgressChanged)
        )
    }

    /**
     * With the flag set, an incoming 70 writes 0 and a following 72 writes 72. A null percent also
     * writes 0.
     */
    private fun onProgressChanged(progress: Int?) {
        val progressToSend = when (ignoreNextUpdate) {
            true -> {
                ignoreNextUpdate = false
                0
            }

            else -> {
                progress ?: 0
            }
        }
        updateProgress(progressToSend)
    }

    /**
     * Matches updateVisibility: progressBar is the visible bar when isPlayWhenReady is true, and
     * secondProgressBar otherwise. The !! throws if the layout lacks the chosen bar.
     */
    private fun getProgressBar(binding: ProgressBinding): ProgressBar {
        return if (melvoLor?.isPlayWhenReady == true) {
            binding.progressBar!!
        } else {
            binding.secondProgressBar!!
        }
    }

    private fun togglePlayback(oblaNiaViewModel: SeekTimerViewModel, button: View) {
        oblaNiaViewModel.setStateCompleted()
    }

    private fun observeMelvoLor(media: MediaWorkoutMainViewModel) {
        media.melvoLorLiveData.observe(this, Observer {
            onMelvoLorChanged(media, it)
        })
    }

    private fun onMelvoLorChanged(
        media: MediaWorkoutMainViewModel,
        workoutPlaybackState: WorkoutPlaybackState?
    ) {
        // A null state returns here, leaving the previous state, the flag and the visibility
        // untouched.
        melvoLor = workoutPlaybackState ?: return

        ignoreNextUpdate = media.isIgnoreNextUpdate

        updateVisibility(workoutPlaybackState)
        updateProgress(media.progressValue)
    }

    private fun updateProgress(value: Int) {
        binding?.apply {
            // setProgress with animation exists only from API 24; older versions set the value
            // without animating.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getProgressBar(this).setProgress(value, true)
            } else {
                getProgressBar(this).progress = value
            }
        }
    }

    private fun updateVisibility(workoutPlaybackState: WorkoutPlaybackState) {
        binding?.apply {
            if (workoutPlaybackState.isPlayWhenReady) {
                progressBar?.visibility = View.VISIBLE
                secondProgressBar?.visibility = View.GONE

                textView?.visibility = View.VISIBLE
                button?.visibility = View.VISIBLE
            } else {
                progressBar?.visibility = View.GONE
                secondProgressBar?.visibility = View.VISIBLE

                textView?.visibility = View.GONE
                button?.visibility = View.GONE
            }
        }
    }

    /**
     * Both observers use this view as owner, so values arrive only while it is started, and the
     * observers are removed once the registry reaches DESTROYED on detach.
     */
    fun bind(
        oblaNiaViewModel: SeekTimerViewModel, mediaWorkoutMainViewModel: MediaWorkoutMainViewModel
    ) {
        observeMelvoLor(mediaWorkoutMainViewModel)
        observePlayerState(oblaNiaViewModel)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // The two-argument inflate uses this view as parent and attaches the layout to it.
        binding = ProgressBinding.inflate(LayoutInflater.from(context), this)
    }

}

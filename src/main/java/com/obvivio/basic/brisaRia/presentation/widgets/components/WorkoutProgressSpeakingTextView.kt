/*
 * Shows a rep or seconds counter for the current exercise and speaks counts through the
 * text-to-speech manager of MediaWorkoutMainViewModel. bind stores that view model and observes
 * both the playback state and the seek position in milliseconds. Each state change resets the
 * spoken count and redraws from the view model's seekPosition, and each seek update redraws from
 * the new position. repeatMode picks the mode: 1 counts reps and 2 counts seconds, while any other
 * value leaves the text as it is. The view saves its state wrapped in a Bundle.
 */
package com.obvivio.basic.brisaRia.presentation.widgets.components

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.viewmodels.MediaWorkoutMainViewModel
import com.obvivio.basic.utils.ObvivioUtils
import java.util.concurrent.TimeUnit
import app.workout.viewmodel.SeekTimerViewModel
import app.oblania.WorkoutPlaybackState

@Deprecated("")
internal class WorkoutProgressSpeakingTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) :
    AppCompatTextView(context, attributeSet), LifecycleOwner {

    /**
     * CREATED after XML inflation, RESUMED while attached, DESTROYED on detach, which also removes
     * the LiveData observers added in bind.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private var melvoLor: WorkoutPlaybackState? = null
    /**
     * Holds the last count handled: the rep number in rep mode, or the seconds remaining in timed
     * mode. It starts at -1 and is reset to 0 on every state change.
     */
    private var lastSpokenCount = -1

    /**
     * Set in bind; until then speak and stopSpeaking do nothing.
     */
    private var viewModel: MediaWorkoutMainViewModel? = null

    //Time based
    private fun isTimedType(melvoLor: WorkoutPlaybackState): Boolean {
        return !isFinished(melvoLor) && 2 == melvoLor.repeatMode
    }

    //Hold based
    private fun isHoldType(melvoLor: WorkoutPlaybackState): Boolean {
        return !isFinished(melvoLor) && 3 == melvoLor.repeatMode
    }

    //Repeat based
    private fun isRepType(melvoLor: WorkoutPlaybackState): Boolean {
        return !isFinished(melvoLor) && 1 == melvoLor.repeatMode
    }

    /**
     * Returns isPlayWhenReady, so while that is true none of the three mode checks match and
     * announceProgress leaves the text unchanged.
     */
    private fun isFinished(melvoLor: WorkoutPlaybackState): Boolean {
        return melvoLor.isPlayWhenReady
    }

    private fun announceProgress(currentSeekPosition: Long) {
        melvoLor?.let { melvoLor ->
            val position = currentSeekPosition + 500  // Counted half a second ahead.
            if (isRepType(melvoLor)) {
                if (melvoLor.positionMs == 0L) {
                    return
                }
                // positionMs serves as the length of one rep. For durationMs 10000 and positionMs
                // 2000, totalCount is 5; a seek of 3600 becomes 4100, which gives currentCount 2.
                // The zero check above prevents division by zero.
                val totalCount = (melvoLor.durationMs / melvoLor.positionMs).toInt()
                val currentCount = (position / melvoLor.positionMs).toInt()

                // Past the last rep, nothing is redrawn or spoken.
                if (currentCount > totalCount) {
                    return
                }
                val text = context.getString(R.string.repCounter, currentCount, totalCount)
                val spannable = SpannableStringBuilder(text)
                // When muted, the screen title follows the counter after a space, in the smaller
                // subtitleTextSize.
                if (melvoLor.isMuted) {
                    spannable.append(" ")

                    val start = spannable.length
                    val subTitle = melvoLor.screenTitle
                    spannable.append(subTitle)

                    spannable.setSpan(
                        AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.subtitleTextSize)),
                        start,
                        spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                setText(spannable)

                // Speaks only when the count rises, so repeated seek updates within one rep stay
                // silent. A count of 0 is recorded but never spoken.
                if (lastSpokenCount < currentCount) {
                    if (currentCount > 0) {
                        speak("" + currentCount)
                    }
                    lastSpokenCount = currentCount
                }

            } else if (isTimedType(melvoLor)) {

                // toSeconds truncates: a durationMs of 30000 gives 30, and a seek of 14600 plus
                // 500 gives 15.
                val currentSeconds = TimeUnit.MILLISECONDS.toSeconds(position)
                val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(melvoLor.durationMs)

                if (currentSeconds > totalSeconds) {
                    return
                }

                val text = context.getString(R.string.timeCounter, currentSeconds, totalSeconds)
                val spannable = SpannableStringBuilder(text)
                if (melvoLor.isMuted) {
                    spannable.append(" ")

                    val start = spannable.length
                    val subTitle = melvoLor.screenTitle
                    spannable.append(subTitle)

                    spannable.setSpan(
                        AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.subtitleTextSize)),
                        start,
                        spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                setText(spannable)

                // In the example above countDown is 15, which speaks the secondsLeft message.
                val countDown = (totalSeconds - currentSeconds).toInt()

                if (countDown != lastSpokenCount) {

                    val message: String = when {
                        countDown == 30 -> resources.getString(
                            R.string.secondsLeft,
                            30
                        )

                        countDown == 15 -> resources.getString(
                            R.string.secondsLeft,
                            15
                        )

                        // Remaining values 4 down to 0 are spoken as 5 down to 1.
                        countDown in 0..4 -> (countDown + 1).toString()
                        else -> ""
                    }

                    // Countdown values with no message still update lastSpokenCount, so each value
                    // is handled only once.
                    if (ObvivioUtils.isNotEmpty(message)) {
                        speak(message)
                    }
                    lastSpokenCount = countDown
                }

            } else {
                isHoldType(melvoLor)
            }
        }
    }

    private fun observeSeekPosition(oblaNiaViewModel: SeekTimerViewModel) {
        oblaNiaViewModel.progressMillisLiveData.observe(
            this, Observer(this::onSeekPositionChanged)
        )
    }

    private fun onSeekPositionChanged(position: Long?) {
        announceProgress(position ?: 0L)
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
        // Resetting to 0 lets the first rep of the new state be spoken. announceProgress then
        // redraws from the view model's stored position.
        lastSpokenCount = 0
        melvoLor = workoutPlaybackState
        announceProgress(media.seekPosition)
    }

    private fun speak(msg: String) {
        viewModel?.textToSpeechManager?.speak(msg, 1f)
    }

    fun bind(
        oblaNiaViewModel: SeekTimerViewModel,
        mediaWorkoutMainViewModel: MediaWorkoutMainViewModel
    ) {
        // Assigned before observing so that values delivered right away can already be spoken.
        viewModel = mediaWorkoutMainViewModel

        observeMelvoLor(mediaWorkoutMainViewModel)
        observeSeekPosition(oblaNiaViewModel)
    }

    fun stopSpeaking() {
        viewModel?.textToSpeechManager?.stopSpeaking()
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
        isSaveEnabled = true
    }

    override fun onRestoreInstanceState(state: Parcelable?) {

        // A Bundle here comes from onSaveInstanceState. The parent's own state is nested under
        // BUNDLE_KEY_SAVED_INSTANCE and is unwrapped before being passed up.
        if (state is Bundle) {
            super.onRestoreInstanceState(
                when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The typed getParcelable exists only from API 33; older versions use the
                    // untyped form.
                    true -> state.getParcelable(
                        BUNDLE_KEY_SAVED_INSTANCE,
                        Parcelable::class.java
                    )

                    false -> state.getParcelable(BUNDLE_KEY_SAVED_INSTANCE)

                }
            )
            return
        }
        super.onRestoreInstanceState(state)
    }

    /**
     * Wraps the parent state in a Bundle together with the shown text and lastSpokenCount.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putString(
            "rep_text",
            text.toString()
        )
        bundle.putInt(
            "previous_count",
            lastSpokenCount
        )
        bundle.putParcelable(
            BUNDLE_KEY_SAVED_INSTANCE,
            super.onSaveInstanceState()
        )
        return bundle
    }

    companion object {
        private const val BUNDLE_KEY_SAVED_INSTANCE = "saved_instance_state"
    }
}

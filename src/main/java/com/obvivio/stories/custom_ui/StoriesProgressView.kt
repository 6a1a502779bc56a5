package com.obvivio.stories.custom_ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar

/**
 * The row of progress bars at the top of a story set: one bar a story, the current one filling up
 * over that story's duration. The listener hears when a bar fills (next), when the user steps back
 * (previous) and when the last bar has filled (complete).
 */
class StoriesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    interface StoriesListener {
        fun onNext(index: Int)
        fun onPrevious(index: Int)
        fun onComplete()
    }

    private val bars = mutableListOf<ProgressBar>()
    private var durations: List<Int> = emptyList()
    private var listener: StoriesListener? = null
    private var animator: ValueAnimator? = null
    private var current = -1

    val storiesCount: Int get() = bars.size

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesListener(storiesListener: StoriesListener?) {
        listener = storiesListener
    }

    /** One bar a duration (milliseconds); any running progress is dropped. */
    fun setStoriesCountWithDurations(durationsMillis: List<Int>) {
        destroy()
        removeAllViews()
        bars.clear()
        durations = durationsMillis
        durationsMillis.forEachIndexed { index, _ ->
            val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = MAX
                progress = 0
            }
            val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            if (index > 0) params.marginStart = GAP_PX
            addView(bar, params)
            bars.add(bar)
        }
        current = -1
    }

    /** Starts the first story. */
    fun start() {
        if (bars.isEmpty()) return
        play(0)
    }

    fun pause() {
        animator?.pause()
    }

    /** Resumes the current bar; with restart it fills again from the start. */
    @JvmOverloads
    fun resume(restart: Boolean = false) {
        val running = animator
        if (restart || running == null) {
            if (current in bars.indices) play(current) else start()
        } else {
            running.resume()
        }
    }

    /** Fills the current bar and moves to the next story, or completes after the last one. */
    fun next() {
        if (current !in bars.indices) return
        finishCurrent()
        val nextIndex = current + 1
        if (nextIndex < bars.size) {
            play(nextIndex)
            listener?.onNext(nextIndex)
        } else {
            listener?.onComplete()
        }
    }

    /** Empties the current bar and steps back one story (stays on the first one). */
    fun previous() {
        if (current !in bars.indices) return
        cancelAnimator()
        bars[current].progress = 0
        val previousIndex = (current - 1).coerceAtLeast(0)
        bars[previousIndex].progress = 0
        play(previousIndex)
        listener?.onPrevious(previousIndex)
    }

    fun destroy() {
        cancelAnimator()
    }

    private fun play(index: Int) {
        cancelAnimator()
        current = index
        bars.forEachIndexed { i, bar -> bar.progress = if (i < index) MAX else 0 }
        val bar = bars[index]
        animator = ValueAnimator.ofInt(0, MAX).apply {
            duration = durations.getOrElse(index) { DEFAULT_DURATION }.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { bar.progress = it.animatedValue as Int }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                private var cancelled = false
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!cancelled && current == index) next()
                }
            })
            start()
        }
    }

    private fun finishCurrent() {
        cancelAnimator()
        if (current in bars.indices) bars[current].progress = MAX
    }

    private fun cancelAnimator() {
        animator?.let {
            it.removeAllUpdateListeners()
            it.cancel()
        }
        animator = null
    }

    private companion object {
        const val MAX = 1000
        const val DEFAULT_DURATION = 10_000
        const val GAP_PX = 8
    }
}

/*
 * Draws one vertical bar as two bottom-anchored copies of the same drawable: a track whose height
 * comes from setBarHeight and a fill whose height is progressInPercent, both as percentages of the
 * view height. Each write to progressInPercent, whether direct, through setProgressAnimated or
 * from the ObjectAnimator, asks the optional ProgressColorEvaluator for a color, tints the fill
 * with it and redraws. The parent sets the evaluator and track height, then feeds progress values.
 */
package com.obvivio.basic.weeklyreport.presentation.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.basic.utils.UIUtils

class WeeklyGoalGraphViewBar(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Both come from the same resource and are mutated so that the bounds and color filters set on
     * them stay with this bar.
     */
    private var trackDrawable: Drawable?
    private var fillDrawable: Drawable?
    private var barHeightPercent = 100
    private var animator: ObjectAnimator? = null

    /**
     * Without an evaluator every progress value maps to white.
     */
    private var progressColorEvaluator: ProgressColorEvaluator? = null

    var progressColor = Color.WHITE
        private set

    @set:Keep
    var progressInPercent = 0
        set(value) {
            field = value
            val color = progressColorEvaluator?.colorFor(value) ?: Color.WHITE
            // The filter is replaced only when the color changes, so animation frames within one
            // color band skip it; progressColor starts at white, so a white result applies no
            // filter and the fill keeps the drawable set in init.
            if (color != progressColor) {
                progressColor = color
                fillDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            invalidate()
        }

    init {
        trackDrawable = ContextCompat.getDrawable(getContext(), R.drawable.card_tracker_action)
            ?.mutate()

        fillDrawable = ContextCompat.getDrawable(getContext(), R.drawable.card_tracker_action)
            ?.mutate()

        fillDrawable = UIUtils.getDrawableWithColorFilterForColor(fillDrawable, Color.RED)
    }

    fun setProgressColorEvaluator(progressColorEvaluator: ProgressColorEvaluator) {
        this.progressColorEvaluator = progressColorEvaluator
        // explicitly trigger a setter of progressInPercent to evaluate
        // and set the progress color again.
        progressInPercent = progressInPercent
    }

    private fun animateProgress(targetProgress: Int, duration: Long, startDelay: Long) {
        // Cancelling the running animator fires its cancel and end callbacks, which jump to that
        // animator's target before the new one starts from the current value.
        animator?.cancel()

        val newAnimator =
            ObjectAnimator.ofInt(this, "progressInPercent", targetProgress).apply {
                setStartDelay(startDelay)
                setDuration(duration)
                setInterpolator(AccelerateDecelerateInterpolator())
                addListener(object : AnimatorListenerAdapter() {
                    // Both callbacks write the exact target, so the final value and color do not
                    // depend on the last animated frame.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        progressInPercent = targetProgress
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        progressInPercent = targetProgress
                    }
                })
                start()
            }
        animator = newAnimator
    }

    /**
     * heightInPercent uses the same bar units as progress; the graph passes 83.
     */
    fun setBarHeight(heightInPercent: Int, invalidate: Boolean = true) {
        this.barHeightPercent = heightInPercent
        if (invalidate) invalidate()
    }

    fun setProgressAnimated(progressInPercent: Int, animate: Boolean = false, animateStartDelay: Long = 0) {
        if (animate) {
            animateProgress(progressInPercent, 1000, animateStartDelay)
        } else {
            this.progressInPercent = progressInPercent
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        trackDrawable?.let {
            // Top = height - height * percent / 100; with height 200 and 83, the track spans
            // 34..200, while progress 100 reaches 0. Padding insets only the left and right sides.
            it.setBounds(
                paddingLeft,
                canvas.height - (canvas.height * barHeightPercent / 100),
                canvas.width - paddingRight,
                canvas.height
            )
            it.draw(canvas)
        }
        // The fill is drawn after the track, so it covers the track where they overlap.
        fillDrawable?.let {
            it.setBounds(
                paddingLeft,
                canvas.height - (canvas.height * progressInPercent / 100),
                canvas.width - paddingRight,
                canvas.height
            )
            it.draw(canvas)
        }
    }

    interface ProgressColorEvaluator {
        fun colorFor(progressInPercent: Int): Int
    }
}

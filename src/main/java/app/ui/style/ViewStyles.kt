/*
 * Builds rounded GradientDrawable backgrounds, with corner radii converted from dp, and runs
 * delayed fade and slide animations on views. The animation helpers start their AnimatorSet at
 * once and return Unit, so callers get no handle to cancel it.
 */
package app.ui.style

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.obvivio.base.utils.BaseUtils as AppUtils2

/**
 * Shared drawables & animations for View-based code in this module.
 */
object ViewStyles {

    /**
     * alphaRatio replaces the color's alpha channel, so it must be within 0 to 255; for example,
     * 128 gives about half opacity on an 8dp-radius shape.
     */
    internal fun createTintedBackground(
        @ColorInt backgroundColor: Int,
        alphaRatio: Int
    ): Drawable {
        val modal = GradientDrawable()
        modal.cornerRadius = AppUtils2.dpToPx(8).toFloat()
        modal.setColor(ColorUtils.setAlphaComponent(backgroundColor, alphaRatio))
        return modal
    }

    /**
     * With a 24dp radius, the ends are fully round only on views up to 48dp tall.
     */
    internal fun createPillBackground(@ColorInt backgroundColor: Int): Drawable = GradientDrawable().apply {
        cornerRadius = AppUtils2.dpToPx(24).toFloat()
        setColor(backgroundColor)
    }

    internal fun createSmallRoundedBackground(@ColorInt backgroundColor: Int): Drawable =
        GradientDrawable().apply {
            cornerRadius = AppUtils2.dpToPx(4).toFloat()
            setColor(backgroundColor)
        }

    /**
     * Adds a fade-in animation to the view
     */
    internal fun fadeIn(view: View) = AnimatorSet().apply {
        playTogether(
            listOf(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            )
        )
        // Waits 800ms, then fades over 600ms, ending 1400ms after the call; fadeSlideIn ends at
        // 700ms.
        startDelay = 800
        duration = 600
    }.start()

    /**
     * Adds a fade-in animation and slide-up animation to the view
     */
    internal fun fadeSlideIn(view: View, translationY: Float) = AnimatorSet().apply {
        playTogether(
            listOf(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", translationY, 0f)
            )
        )
        startDelay = 300
        duration = 400
    }.start()
}

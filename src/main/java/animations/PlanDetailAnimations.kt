package animations

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

/**
 * The intro of the DIY plan detail page: the plan's first image shrinks from its top centre into
 * the header, then the plan title and subtitle fade and slide in one after the other.
 */
object PlanDetailAnimations {

    private const val IMAGE_DURATION = 800L
    private const val IMAGE_START_DELAY = 300L
    private const val IMAGE_END_SCALE = 0.5f
    private const val TITLE_DURATION = 400L
    private const val TITLE_STAGGER = 150L
    private const val TITLE_SLIDE_DISTANCE = 40f

    /** Shrinks [image] around the pivot its caller set; [listener] hears the end or a cancel. */
    @JvmStatic
    fun animateInitialImage(image: View, listener: Animator.AnimatorListener) {
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(image, View.SCALE_X, 1f, IMAGE_END_SCALE),
                ObjectAnimator.ofFloat(image, View.SCALE_Y, 1f, IMAGE_END_SCALE),
            )
            startDelay = IMAGE_START_DELAY
            duration = IMAGE_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            addListener(listener)
            start()
        }
    }

    /** Fades and slides [titles] in, each a little after the one before; [listener] hears the whole set. */
    @JvmStatic
    fun animateTitles(titles: List<View>, listener: Animator.AnimatorListener) {
        val animators = titles.mapIndexed { index, view ->
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, TITLE_SLIDE_DISTANCE, 0f),
                )
                startDelay = index * TITLE_STAGGER
                duration = TITLE_DURATION
            }
        }
        AnimatorSet().apply {
            playTogether(animators)
            interpolator = DecelerateInterpolator()
            addListener(listener)
            start()
        }
    }
}

package animations

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

/** The entry animations of the real-time calling intro: images, texts and buttons slide in. */
object IntroAnimationUtils {

    private const val ENTRY_DURATION = 400L
    private const val SLIDE_DISTANCE = 60f
    private const val LOADER_ROTATION_DURATION = 1000L

    /** Spins the step loader until it is detached; [onEnd] runs if the spin is ever ended. */
    @JvmStatic
    fun animateLoader(loader: View, onEnd: (() -> Unit)?) {
        ObjectAnimator.ofFloat(loader, View.ROTATION, 0f, 360f).apply {
            duration = LOADER_ROTATION_DURATION
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            if (onEnd != null) {
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) = onEnd()
                })
            }
            loader.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    this@apply.cancel()
                }
            })
            start()
        }
    }

    @JvmStatic
    fun animateImageEntry(views: List<View?>, startDelay: Long = 0L) = slideIn(views, startDelay)

    @JvmStatic
    fun animateTextEntry(views: List<View?>, startDelay: Long = 0L) = slideIn(views, startDelay)

    @JvmStatic
    fun animateButtonEntry(views: List<View?>, startDelay: Long = 0L) = slideIn(views, startDelay)

    private fun slideIn(views: List<View?>, startDelay: Long) {
        views.filterNotNull().forEach { view ->
            view.alpha = 0f
            view.translationY = SLIDE_DISTANCE
            view.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(startDelay)
                .setDuration(ENTRY_DURATION)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }
}

package utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.airbnb.lottie.LottieAnimationView
import com.obvivio.basic.R

/**
 * Shows, runs and hides a loading indicator: a Lottie view plays its animation, any other view
 * spins.
 */
object LoaderAnimator {

    private const val SPIN_DURATION = 1000L

    /** Makes the loader visible and starts it. */
    @JvmStatic
    fun start(view: View?) {
        view ?: return
        view.visibility = View.VISIBLE
        if (view is LottieAnimationView) {
            view.playAnimation()
            return
        }
        val spinner = view.getTag(TAG_KEY) as? ObjectAnimator
            ?: ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
                duration = SPIN_DURATION
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                view.setTag(TAG_KEY, this)
            }
        if (!spinner.isStarted) spinner.start()
    }

    @JvmStatic
    fun show(view: View?) = start(view)

    /** Stops the loader and hides it. */
    @JvmStatic
    fun hide(view: View?) {
        view ?: return
        if (view is LottieAnimationView) view.cancelAnimation()
        (view.getTag(TAG_KEY) as? ObjectAnimator)?.cancel()
        view.visibility = View.GONE
    }

    private val TAG_KEY = R.id.loader_animator
}

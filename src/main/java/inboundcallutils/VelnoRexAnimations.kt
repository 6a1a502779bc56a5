package inboundcallutils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * The inbound call info page's attention animations: the close button pulses, the wait time shakes
 * and the call card bounces, each repeating until the view goes away.
 */
object VelnoRexAnimations {

    fun pulse(view: View) {
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.15f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.15f, 1f)
        for (animator in listOf(scaleX, scaleY)) {
            animator.duration = 1000L
            animator.repeatCount = ValueAnimator.INFINITE
            animator.start()
        }
    }

    fun shake(view: View, delay: Long, duration: Long) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -8f, 8f, -8f, 8f, 0f).apply {
            startDelay = delay
            this.duration = duration
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun bounce(view: View, delay: Long, duration: Long) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -12f, 0f).apply {
            startDelay = delay
            this.duration = duration
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }
}

/*
 * Runs two view animations. One resizes a view between the screen's height and width in pixels,
 * writing the animated value into both layout width and height. The other fades in and slides in a
 * list of views together over 700 ms. Each method starts its animator immediately and attaches the
 * optional listener before starting.
 */
package plan.details

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object ViewAnimations {

    private fun setViewSize(view: View, valueAnimator: ValueAnimator) {
        // Safe to cast to Int because the animator is built with ofInt.
        val value = valueAnimator.animatedValue as Int
        val params = view.layoutParams
        params.width = value
        params.height = value
        // Assigning layoutParams back is what requests a new layout. Changing the fields alone
        // would not resize the view.
        view.layoutParams = params
    }

    fun animateViewExpansion(view: View, listener: Animator.AnimatorListener?) {
        val displayMetrics = view.context.resources.displayMetrics
        // The animation goes from the screen's height to its width, and both dimensions get the
        // same value. For example, on a 1080x2400 screen the view shrinks from 2400x2400 to
        // 1080x1080 over 600 ms.
        val valueAnimator = ValueAnimator.ofInt(
            displayMetrics.heightPixels,
            displayMetrics.widthPixels
        )
        valueAnimator.addUpdateListener { setViewSize(view, it) }
        valueAnimator.apply {
            duration = 600L
            interpolator = AccelerateDecelerateInterpolator()
            if (listener != null) addListener(listener)
            start()
        }
    }

    fun animateViewsFadeIn(
        views: List<View?>,
        listener: Animator.AnimatorListener?
    ) {
        val arrayList = ArrayList<Animator>()
        val animatorSet = AnimatorSet()
        for (view in views) {
            // Each view adds two animators: alpha from 0 to 1, and translationX from 600 px to 0,
            // so it slides in from the right.
            val animator = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F)
            arrayList.add(animator)
            val translationAnimator = ObjectAnimator.ofFloat(view, "translationX", 600.0F, 0.0F)
            arrayList.add(translationAnimator)
            // The view is made visible before the set starts so the fade can be seen. Alpha starts
            // at 0, which keeps it hidden until then.
            view?.visibility = View.VISIBLE
        }
        if (listener != null) {
            animatorSet.addListener(listener)
        }
        // Setting the duration on the set overrides the duration of every child animator.
        animatorSet.duration = 700L
        animatorSet.playTogether(arrayList)
        animatorSet.start()
    }
}

/*
 * Starts one-shot view animations. Each fade method builds one ObjectAnimator per property per
 * view and gathers them into one AnimatorSet, which plays them together for 400 ms after the given
 * delay. Every view is set VISIBLE while the set is being built. pulseAlpha runs a single
 * repeating alpha animator on its own.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

object ViewAnimator2 {

    /**
     * Every view fades from alpha 0 to 1 in parallel, because the set's 400 ms duration overrides
     * each child animator's own duration.
     */
    fun fadeIn(views: List<View>, delay: Long) {
        val animators: MutableList<Animator> = ArrayList()
        val transitionSet = AnimatorSet()
        for (v in views) {
            val fadeIn = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)
            animators.add(fadeIn)
            v?.visibility = View.VISIBLE
        }
        transitionSet.startDelay = delay
        transitionSet.duration = 400L
        transitionSet.playTogether(animators)
        transitionSet.start()
    }

    /**
     * Adds a second animator per view, so two views give four animators. Each view rises from 300
     * px below its laid-out position while it fades in.
     */
    fun fadeInSlideUp(views: List<View>, delay: Long = 0) {
        val animators: MutableList<Animator> = ArrayList()
        val transitionSet = AnimatorSet()
        for (v in views) {
            val fadeIn = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)
            animators.add(fadeIn)
            val slideUp = ObjectAnimator.ofFloat(v, "translationY", 300f, 0f)
            animators.add(slideUp)
            v?.visibility = View.VISIBLE
        }
        transitionSet.startDelay = delay
        transitionSet.duration = 400L
        transitionSet.playTogether(animators)
        transitionSet.start()
    }

    //For indicating pulse effect
    fun pulseAlpha(v: View, listener: Animator.AnimatorListener?) {
        // Two reverse repeats play three 300 ms passes (0→1, 1→0, 0→1), so the view ends fully
        // opaque after 900 ms.
        val fadeIn = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f).apply {
            repeatCount = 2
            repeatMode = ValueAnimator.REVERSE
            duration = 300
            start()
        }
    }
}

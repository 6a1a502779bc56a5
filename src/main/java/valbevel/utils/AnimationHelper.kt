package valbevel.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.obvivio.basic.R

object AnimationHelper {

    fun loadFadeInAnimation(context: Context): Animation {
        val animation = AnimationUtils.loadAnimation(context, R.anim.fadeIn)
        // The fade waits 800 ms after the animation starts.
        animation.startOffset = 800
        return animation
    }

    fun fadeInViews(views: List<View?>) {
        val animatorList = ArrayList<Animator>()
        val animatorSet = AnimatorSet()
        // All views animate together in one set: a 500 ms delay, then an 800 ms fade from
        // transparent to opaque.
        views.forEach { view ->
            animatorList.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))
            view?.visibility = View.VISIBLE
        }
        animatorSet.duration = 800
        animatorSet.startDelay = 500
        animatorSet.playTogether(animatorList)
        animatorSet.start()
    }

    fun fadeInAndSlideUpViews(
        views: List<View?>,
        listener: Animator.AnimatorListener
    ) {
        val animatorList = ArrayList<Animator>()
        val animatorSet = AnimatorSet()

        views.forEach { view ->
            animatorList.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))
            // Each view rises from 300 px below its laid-out position; translationY is in pixels,
            // not dp.
            animatorList.add(ObjectAnimator.ofFloat(view, "translationY", 300f, 0f))
            view?.visibility = View.VISIBLE
        }

        // The listener is attached to the set, so its end callback fires once after every view has
        // finished.
        animatorSet.addListener(listener)

        animatorSet.duration = 400

        animatorSet.playTogether(animatorList)
        animatorSet.start()
    }

    /**
     * Creates a fade-in and slide-down animation for the given views.
     *
     * This function animates views by both changing their opacity (alpha)
     * and sliding them downwards from an initial position.
     *
     * @param views A list of `View` objects to be animated.
     * @param listener An optional `Animator.AnimatorListener` to listen for animation events.
     * Pass `null` if you don't need to listen for events.
     */
    fun fadeInAndSlideDownViews(
        views: List<View?>,
        listener: Animator.AnimatorListener?
    ) {
        val animatorList = ArrayList<Animator>()
        val animatorSet = AnimatorSet()

        views.forEach { view ->
            animatorList.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))
            // Views drop in from 200 px above while fading in over 800 ms. A null listener is
            // simply not attached.
            animatorList.add(ObjectAnimator.ofFloat(view, "translationY", -200f, 0f))
            view?.visibility = View.VISIBLE
        }

        listener?.let {
            animatorSet.addListener(it)
        }

        animatorSet.duration = 800

        animatorSet.playTogether(animatorList)
        animatorSet.start()
    }

    fun fadeInView(view: View, listener: Animator.AnimatorListener) {
        // The fade starts at 0.2, not 0, so the view never becomes fully invisible.
        ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f).apply {
            addListener(listener)
            duration = 500
            startDelay = 300
            start()
        }
    }
}

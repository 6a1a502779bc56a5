/*
 * Builds and plays a single entrance animation for a group of views. Each view's Pair tag picks
 * either a fade, rotate and scale set or a fade-and-slide set of ObjectAnimators. All of them are
 * gathered into one list and started together in one AnimatorSet.
 */
package app.gratification

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object GratificationAnimator {
    /**
     * Adds four animators to the list. They fade the view in from transparent, turn it from -30
     * degrees back to upright, and grow it from half size to full size on both axes.
     */
    private fun addAlphaRotationScale(view: View, list: MutableList<Animator>) {
        val alphaAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        list.add(alphaAnimator)

        val rotationAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", -30f, 0f)
        list.add(rotationAnimator)

        val scaleXAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f)
        list.add(scaleXAnimator)

        val scaleYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f)
        list.add(scaleYAnimator)
    }

    private fun addAlphaSlide(view: View, list: MutableList<Animator>) {
        val alphaAnimator: ObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        list.add(alphaAnimator)

        val translationYAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            100f,
            0f
        )
        list.add(translationYAnimator)
    }

    fun playEntranceAnimation(views: List<Pair<Int, View>>) {
        val animatorList: MutableList<Animator> = ArrayList()
        val animatorSet: AnimatorSet = AnimatorSet()

        for (viewData in views) {
            // Only a first value of exactly 0 picks the rotate-and-scale entrance; any other value
            // picks the slide.
            if (viewData.first == 0) {
                addAlphaRotationScale(viewData.second, animatorList)
            } else {
                addAlphaSlide(viewData.second, animatorList)
            }
        }

        // A duration set on the AnimatorSet replaces each child's own duration, so every animator
        // runs for 500 ms at once.
        animatorSet.setDuration(500)
        animatorSet.playTogether(animatorList)
        animatorSet.start()
    }
}

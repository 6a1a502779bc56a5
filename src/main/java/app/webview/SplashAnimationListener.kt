/*
 * Follows the bottom button's fade in DiySplashFragment.onCardSwiped. The start event makes the
 * button visible when it is being shown. Both the cancel and end events hand over to
 * animateViewVisibility, which hides the button after a fade out. Every step runs inside
 * fragment.runIfBound.
 */
package app.webview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class SplashAnimationListener(private val fragment: DiySplashFragment, private val show: Boolean) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        fragment.runIfBound {
            fragment.animateViewVisibility(fragment.binding.button, show)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.runIfBound {
            fragment.animateViewVisibility(fragment.binding.button, show)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        fragment.runIfBound {
            if (show) {
                fragment.binding.button.visibility = View.VISIBLE
                // isShimmerPending makes this run only on the first show. It removes the
                // placeholder shimmer that showPlans started once a description card has been
                // reached.
                if (fragment.isShimmerPending) {
                    fragment.isShimmerPending = false
                    fragment.binding.shimmer.apply {
                        stopShimmer()
                        visibility = View.GONE
                    }
                }
            }
        }
    }
}

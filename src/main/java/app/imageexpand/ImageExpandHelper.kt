/*
 * Animates an image between an outside thumbnail (externalImage) and an in-container copy by
 * changing layout inside an AutoTransition started on the container's parent. Each public method
 * first checks whether the external image is laid out; if not, it calls onTransitionEnd at once
 * and does not animate. Otherwise it reports a duration to onTransitionStart and then changes
 * bounds, so the transition animates to the new layout. The animating and longDuration flags are
 * shared by both paths and pick the duration and which end callback fires.
 */
package app.imageexpand

import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import uiutils.addListener
import uiutils.getParentBounds
import uiutils.getScreenBounds
import uiutils.isLaidOut
import uiutils.resetLayoutParams
import uiutils.setBounds
import uiutils.setSize
import uiutils.setTranslation

/**
 * Manages image expand/collapse animations using the Transition framework.
 */
internal class ImageExpandHelper(
    private val externalImage: ImageView?,
    private val internalImage: ImageView,
    private val internalImageContainer: FrameLayout
) {

    /**
     * Set true when either animation starts; expand clears it in restoreImage, but collapse clears
     * it only while longDuration is false.
     */
    var animating = false

    /**
     * Set by expand and never cleared in this class, so after one expand every duration is 250 ms
     * and collapse no longer reports its end.
     */
    private var longDuration = false

    fun expandImage(
        shouldDismissToBottom: Boolean,
        onTransitionStart: (Long) -> Unit,
        onTransitionEnd: () -> Unit
    ) {
        // With no laid-out thumbnail or a dismiss to the bottom there is nothing to animate to, so
        // the thumbnail is shown and the flow ends at once.
        if (!isLaidOut(externalImage) || shouldDismissToBottom) {
            externalImage?.visibility = View.VISIBLE
            onTransitionEnd()
            return
        }

        // 250 matches animationDuration, because runExpandAnimation sets longDuration before
        // building the transition.
        onTransitionStart(250L)
        runExpandAnimation(onTransitionEnd)
    }

    fun collapseImage(
        containerPadding: IntArray,
        onTransitionStart: (Long) -> Unit,
        onTransitionEnd: () -> Unit
    ) {
        if (!isLaidOut(externalImage)) {
            onTransitionEnd()
            return
        }

        // 200 matches the real duration only while longDuration is false; after an expand the
        // transition actually runs for 250 ms.
        onTransitionStart(200L)
        startCollapse(containerPadding, onTransitionEnd)
    }

    // ---- Build the Transition set ----

    private fun buildTransition(onTransitionEnd: (() -> Unit)?): Transition {
        return AutoTransition()
            .setDuration(animationDuration)
            .setInterpolator(DecelerateInterpolator())
            .addListener(onEnd = { onTransitionEnd?.invoke() })
    }

    // ---- Expand Animation ----

    private fun runExpandAnimation(onTransitionEnd: () -> Unit) {
        animating = true
        longDuration = true

        val parent = findParentGroup()
        // The transition must begin before syncImageBounds changes layout, so that it records the
        // old bounds and animates to the new ones.
        TransitionManager.beginDelayedTransition(parent, buildTransition { restoreImage(onTransitionEnd) })

        // Set image to match source thumbnail position/size
        syncImageBounds()
        internalImageContainer.requestLayout()
    }

    // ---- Collapse Animation ----

    private fun startCollapse(containerPadding: IntArray, onTransitionEnd: () -> Unit) {
        animating = true

        syncImageBounds()

        findParentGroup().run {
            // Posting waits until the bounds from syncImageBounds are applied, so the collapse
            // starts from them.
            post {
                // A 50 ms delay hides the thumbnail only after the animation has begun, so the
                // internal copy covers its spot.
                externalImage?.postDelayed({ externalImage.visibility = View.INVISIBLE }, 50)

                TransitionManager.beginDelayedTransition(
                    findParentGroup(),
                    buildTransition {
                        // Not reported once an expand animation has run
                        if (!longDuration) {
                            animating = false
                            onTransitionEnd()
                        }
                    }
                )

                internalImageContainer.resetLayoutParams()
                internalImage.resetLayoutParams()

                // Apply the container padding to the parent
                setBounds(containerPadding[0], containerPadding[1], containerPadding[2], containerPadding[3])

                internalImageContainer.requestLayout()
            }
        }
    }

    // ---- Helpers ----

    private fun findParentGroup(): ViewGroup =
        internalImageContainer.parent as ViewGroup

    /**
     * Sizes the internal image to the thumbnail, offsets it by the negative screen position, and
     * sizes the container to the thumbnail's parent bounds; the parent's translation is reset even
     * when the thumbnail is not laid out.
     */
    private fun syncImageBounds() {
        externalImage?.apply {
            if (isLaidOut(this)) {
                val screenBounds = getScreenBounds(this)
                internalImage.setSize(width, height)
                internalImage.setTranslation(-screenBounds.left, -screenBounds.top)

                val parentBounds = getParentBounds()
                internalImageContainer.setSize(parentBounds.width(), parentBounds.height())
                internalImageContainer.setBounds(
                    parentBounds.left,
                    parentBounds.top,
                    parentBounds.right,
                    parentBounds.bottom
                )
            }
            resetTranslation()
        }
    }

    /**
     * Makes the external image visible again, posts [onTransitionEnd] on the
     * internal image and releases the animation lock.
     */
    private fun restoreImage(onTransitionEnd: () -> Unit) {
        externalImage?.visibility = View.VISIBLE
        // The callback is posted to run later, but the lock below is released at once.
        internalImage.post {
            onTransitionEnd()
        }

        // Release animation lock
        animating = false
    }

    private fun resetTranslation() {
        findParentGroup().run {
            animate()
                .translationY(0f)
                .setDuration(animationDuration)
                .start()
        }
    }

    /**
     * For example, before any expand this gives 200 ms and after one it gives 250 ms.
     */
    private val animationDuration: Long
        get() = if (longDuration) 250L else 200L
}

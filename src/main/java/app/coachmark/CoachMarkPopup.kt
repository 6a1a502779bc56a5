/*
 * Shows a full-screen coach-mark popup over an activity that points at a spot on a chart and then
 * plays a sequence of messages. showPopup inflates the layout, fills it from the QuestionMark
 * data, adds each message hidden, places the pointer and tap label using the chart's window
 * position, and dims the root view. Animation runs as a chain: the header slides down, its
 * listener starts the companion's playback, each message slides in after the previous one ends or
 * is cancelled, and the next button fades up when none remain. Pressing next shows the message
 * layout and turns the root into a tap target near the tap-here label.
 */
package app.coachmark

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import app.glucose.data.AnalysisInfo
import app.glucose.data.CgmOnboardingConfig
import app.glucose.databinding.CgmOnboardingMessageItem
import cgm.analytics.CgmTracker
import com.obvivio.base.AppLogger
import com.obvivio.base.R
import com.obvivio.base.utils.DisplayUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2

/**
 * onTapNext runs after a tap near the tap-here label, and onTrackLater runs from the track-later
 * label just before dismissal.
 */
class CoachMarkPopup(private val activity: Activity, private val chartView: View, private val onTapNext: () -> Unit, private val onTrackLater: () -> Unit) {

    /**
     * Set only at the end of a successful showPopup and reset to null on dismiss.
     */
    private var popupWindow: PopupWindow? = null
    private val inflater: LayoutInflater = LayoutInflater.from(activity)

    /**
     * Animates alpha from 0 to 1 and translation from 50 to 0 together over 400 ms with no
     * listener, so nothing chains after it; only the next button uses it.
     */
    private fun fadeInSlideUp(view: View) {
        view.translationY = 50f
        val animatorList = mutableListOf<Animator>().apply {
            add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))
            add(ObjectAnimator.ofFloat(view, "translationY", 50f, 0f))
        }
        view.visibility = View.VISIBLE
        AnimatorSet().apply {
            duration = 400
            playTogether(animatorList)
            start()
        }
    }

    /**
     * The listener is how callers chain steps; with a 600 ms delay and 500 ms duration, each
     * message starts about 1100 ms after the previous one started.
     */
    private fun fadeInSlideDown(view: View, animatorListener: Animator.AnimatorListener, delay: Long) {
        view.translationY = -300f
        val animatorList = mutableListOf<Animator>().apply {
            add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))
            add(ObjectAnimator.ofFloat(view, "translationY", -300f, 0f))
        }
        view.visibility = View.VISIBLE

        AnimatorSet().apply {
            addListener(animatorListener)
            startDelay = delay
            duration = 500
            playTogether(animatorList)
            start()
        }
    }

    /**
     * When nothing is shown the null check makes this a no-op, so it can be called before any
     * popup exists.
     */
    fun dismissPopup() {
        try {
            popupWindow?.let {
                it.dismiss()
                // Dismissals through the window's own listener also route here, so the dim overlay
                // is removed however the popup closes.
                popupWindow = null
                (activity.window.decorView.rootView as? ViewGroup)?.let { rootView ->
                    ViewUtils2.clearDimOverlay(rootView)
                }
            }
        } catch (e: Throwable) {
            // Failures are reported and swallowed, so callers never see an exception from
            // dismissal.
            ErrorLogger.logError(e)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showPopup(data: Triple<Float, Float, AnalysisInfo.QuestionMark>) {
        // Tracked before the try block, so the view event is logged even if building the popup
        // fails.
        CgmTracker.instance.trackQuestionMarkClick("view_question_mark")
        try {
            // Closes any earlier popup and its overlay first, because popupWindow holds only one
            // window.
            dismissPopup()
            val obj = data.third
            val spacing = activity.resources.getDimensionPixelSize(R.dimen.popup_spacing)
            val popupBinding = CgmOnboardingConfig.inflate(inflater)
            ImageLoader2.loadImage(popupBinding.ivIcon.context, obj.iconUrl, popupBinding.ivIcon)
            popupBinding.run {
                tvTitle.text = obj.title
                tvTapHere.text = obj.tapHereText
                tvTrackLater.text = obj.trackLaterText
            }

            // Messages are added INVISIBLE, so they keep their space in the layout until the
            // animation chain reveals them one by one.
            obj.messages.forEach {
                CgmOnboardingMessageItem.inflate(inflater, popupBinding.llOptions, false).run {
                    root.visibility = View.INVISIBLE
                    root.text = it
                    (root.layoutParams as LinearLayout.LayoutParams).apply {
                        topMargin = spacing
                        root.layoutParams = this
                    }
                    popupBinding.llOptions.addView(root)
                }
            }
            // The last argument makes the window non-focusable, and it fills the screen so its
            // root can receive touches anywhere.
            val window = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false).apply {
                isOutsideTouchable = false
                // Routes dismissals not made by this class back through dismissPopup, so the
                // overlay is cleared too.
                setOnDismissListener { dismissPopup() }
            }
            val loc = IntArray(2)
            chartView.getLocationInWindow(loc)
            // Vertical position of the pointer relative to the chart, below the status bar
            val y2 = loc[1] - DisplayUtils.getStatusBarHeight(activity) + data.second.toInt() + activity.resources.getDimensionPixelSize(R.dimen.popup_arrow_margin)

            // Shown at the window origin; the pointer is placed by top margins rather than by the
            // popup's offset.
            window.showAtLocation(chartView, Gravity.TOP or Gravity.START, 0, 0)


            // For example, chart top 400, status bar 60, data.second 120 and arrow margin 16 give
            // y2 = 476, the top margin of both the pointer and the tap label.
            popupBinding.run {
                (ivPointer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = y2
                    ivPointer.layoutParams = this
                }
                (tvTapHere.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = y2
                    tvTapHere.layoutParams = this
                }
            }
            (activity.window.decorView.rootView as? ViewGroup)?.let { rootView ->
                ViewUtils2.addDimOverlay(rootView, 0.5f)
            }
            popupBinding.btnNext.setOnClickListener {
                popupBinding.run {
                    ivPointer.visibility = View.GONE
                    tvHint.visibility = View.GONE
                    btnNext.visibility = View.GONE
                    layoutMessage.visibility = View.VISIBLE
                }
                // As an ARGB colour, -1 is opaque white.
                window.setBackgroundDrawable(ColorDrawable(-1))
                CgmTracker.instance.trackQuestionMarkClick("click_next_on_message")
                // A touch counts only when it is within 100 px of the label's top-left corner on
                // both axes: label at (200, 476) and touch at (250, 520) differ by 50 and 44, so
                // the popup closes.
                popupBinding.root.setOnTouchListener { v, event ->
                    val x = event.x
                    val y = event.y
                    val tapX = popupBinding.tvTapHere.x
                    val tapY = popupBinding.tvTapHere.y
                    val notClose = Math.abs(x - tapX) > 100f
                    val notClose2 = Math.abs(y - tapY) > 100f
                    if (!notClose && !notClose2) {
                        dismissPopup()
                        onTapNext()
                    }

                    AppLogger.debug("PositionClick", "$x - $y - $tapX - $tapY")
                    // Returning false leaves the event unconsumed.
                    false
                }

            }
            // Starts the animation chain; messages and the next button follow from the header's
            // listener.
            animateHeader(popupBinding)

            // onTrackLater runs before dismissal.
            popupBinding.tvTrackLater.setOnClickListener {
                CgmTracker.instance.trackQuestionMarkClick("click_track_later")
                onTrackLater()
                dismissPopup()
            }
            // Stored only after setup completes.
            popupWindow = window
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
        }
    }


    /**
     * The playback chain lives in the companion, so each step takes the popup and binding as
     * parameters, yet it can still call the class's private animation helpers.
     */
    companion object {
        private fun startPlayback(popupBinding: CgmOnboardingConfig, instance: CoachMarkPopup) {
            playChildren(popupBinding, instance)
        }

        private fun playChildren(popupBinding: CgmOnboardingConfig, instance: CoachMarkPopup) {
            try {
                // With no messages, playback goes straight to revealing the next button.
                if (popupBinding.llOptions.childCount > 0) {
                    val childAt = popupBinding.llOptions.getChildAt(0)
                    // Index 1 is the position of the child to animate once this one finishes.
                    playChildAt(instance, popupBinding, childAt, 1)
                } else {
                    revealNextButton(instance, popupBinding)
                }
            } catch (e: Throwable) {
                ErrorLogger.logError(e)
            }

        }

        private fun playChildAt(instance: CoachMarkPopup, popupBinding: CgmOnboardingConfig, current: View, index: Int) {
            animateChildAt(instance, popupBinding, current, index)
        }

        private fun animateChildAt(instance: CoachMarkPopup, popupBinding: CgmOnboardingConfig, current: View, index: Int) {
            instance.fadeInSlideDown(current, object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Cancel advances just as end does, so the chain never stalls on a cancelled
                // animation.
                override fun onAnimationCancel(animation: Animator) {
                    advance()
                }

                override fun onAnimationEnd(animation: Animator) {
                    advance()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                // Animates the next message, or reveals the next button once all messages are shown
                private fun advance() {
                    try {
                        // getChildAt returns null past the last child, ending the chain; with
                        // three messages, indexes 1 and 2 find children and index 3 reveals the
                        // next button.
                        val next = popupBinding.llOptions.getChildAt(index)
                        if (next != null) {
                            playChildAt(instance, popupBinding, next, index + 1)
                        } else {
                            finishPlayback(instance, popupBinding)
                        }
                    } catch (e: Throwable) {
                        ErrorLogger.logError(e)
                    }
                }
            }, 600L)
            // Logged when each message's animation is scheduled, not when it becomes visible.
            CgmTracker.instance.trackQuestionMarkClick("view_message")
        }

        private fun finishPlayback(instance: CoachMarkPopup, popupBinding: CgmOnboardingConfig) {
            revealNextButton(instance, popupBinding)
        }

        private fun revealNextButton(instance: CoachMarkPopup, popupBinding: CgmOnboardingConfig) {
            instance.fadeInSlideUp(popupBinding.btnNext)

        }

    }

    /**
     * Both end and cancel start playback, so messages still play if the header animation is
     * cancelled.
     */
    private class HeaderAnimationListener(private val popupBinding: CgmOnboardingConfig, private val instance: CoachMarkPopup) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            startPlayback(popupBinding, instance)
        }

        override fun onAnimationCancel(animation: Animator) {
            startPlayback(popupBinding, instance)
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * The header slides down after a 600 ms delay, and its listener starts the message playback.
     */
    private fun animateHeader(popupBinding: CgmOnboardingConfig) {
        val instance = this
        fadeInSlideDown(popupBinding.llHeader, HeaderAnimationListener(popupBinding, instance), 600L)
    }

}

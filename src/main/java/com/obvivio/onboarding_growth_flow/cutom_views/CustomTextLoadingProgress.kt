/*
 * Custom FrameLayout that shows up to three title and description rows, animates them one row
 * after another, and then tells a listener the sequence is over. Once inflation finishes, it
 * inflates TripleRowBinding into itself. setDataAndListener fills the rows, and start builds one
 * AnimatorSet per row (fade and slide in, then fade out) and chains the three together. Set the
 * listener before calling setDataAndListener or start, because either can report the end right
 * away.
 */
package com.obvivio.onboarding_growth_flow.cutom_views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import app.binding4.TripleRowBinding
import com.obvivio.auth.model.OnBoardingLoadingConfig
import com.obvivio.base.utils.CrashReporter

class CustomTextLoadingProgress : FrameLayout {

    /**
     * Single receiver of the finish signal, set by setListener; while it is null, finish signals
     * are dropped.
     */
    private var listener: AnimationEndListener? = null

    /**
     * Created on first use and shared by every entrance set this view builds.
     */
    private val interpolator by lazy { createInterpolator() }

    /**
     * Null until onFinishInflate runs, so setting text or animating before then touches no views.
     */
    private var binding: TripleRowBinding? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    private fun createInterpolator(): AccelerateDecelerateInterpolator {
        return AccelerateDecelerateInterpolator()
    }

    /**
     * Every given view fades from alpha 0 to 1 while rising from 300 px below its place, all at
     * once; with the default 100 ms delay and 1000 ms duration, the set lasts 1100 ms.
     */
    private fun createEntranceAnimator(
        views: List<View>, delay: Long = 100
    ): AnimatorSet {
        val animators = mutableListOf<Animator>()
        val set = AnimatorSet()

        views.forEach {
            animators.add(
                ObjectAnimator.ofFloat(it, "alpha", 0f, 1f)
            )
            animators.add(
                ObjectAnimator.ofFloat(it, "translationY", 300f, 0f)
            )
        }

        with(set) {
            startDelay = delay
            duration = 1000
            interpolator = this@CustomTextLoadingProgress.interpolator

            playTogether(animators)
        }

        return set
    }

    /**
     * Fades every given view from opaque to invisible together without moving it; a 100 ms delay
     * plus 700 ms gives 800 ms.
     */
    private fun createExitAnimator(
        views: List<View>, delay: Long = 100
    ): AnimatorSet {
        val animators = mutableListOf<Animator>()
        val set = AnimatorSet()

        views.forEach {
            animators.add(
                ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
            )
        }

        with(set) {
            startDelay = delay
            duration = 700

            playTogether(animators)
        }

        return set
    }

    /**
     * Returns null when either view is missing; otherwise the entrance finishes before the exit
     * starts, so one row takes about 1100 + 800 = 1900 ms.
     */
    private fun createPairAnimator(
        titleTv: TextView?, descTv: TextView?
    ): AnimatorSet? {
        if (titleTv == null || descTv == null) {
            return null
        }
        val entranceAnimation = createEntranceAnimator(listOf(titleTv, descTv))
        val exitAnimation = createExitAnimator(listOf(titleTv, descTv))

        val set = AnimatorSet()
        set.playSequentially(entranceAnimation, exitAnimation)
        return set
    }

    private fun initAttributes(attributeSet: AttributeSet?) {

    }

    private fun startAnimation() {
        try {
            // Each row's title view (secondText) goes first and its description view (firstText)
            // second, matching how setDataAndListener fills them.
            val firstSet = createPairAnimator(
                binding?.firstRow?.secondText, binding?.firstRow?.firstText
            )
            val secondSet = createPairAnimator(
                binding?.secondRow?.secondText, binding?.secondRow?.firstText
            )
            val thirdSet = createPairAnimator(
                binding?.thirdRow?.secondText, binding?.thirdRow?.firstText
            )

            val set = AnimatorSet()
            // Rows play one after another, so a full run lasts about 3 × 1900 ms, roughly 5.7 s.
            set.playSequentially(firstSet, secondSet, thirdSet)
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(p0: Animator) {
                    listener?.onAnimationEnd()
                }

                // A cancel is also reported as finished, so the caller can move on.
                override fun onAnimationCancel(p0: Animator) {
                    listener?.onAnimationEnd()
                }
            })
            set.start()
        } catch (e: Exception) {
            // Any failure while building or starting the animation is logged and still reported as
            // the end, so the listener hears back on this path too.
            CrashReporter.logException(e)
            listener?.onAnimationEnd()
        }
    }

    fun start() {
        startAnimation()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Passing true as the last argument places the three rows inside this FrameLayout.
        binding = TripleRowBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * This only fills in text; the listener has to be set beforehand through setListener.
     */
    fun setDataAndListener(data: List<OnBoardingLoadingConfig>?) {
        // Null or empty data ends the flow at once, with no animation.
        if (data.isNullOrEmpty()) {
            listener?.onAnimationEnd()
            return
        }

        // Row one always gets the first item; a missing title or desc becomes empty text.
        binding?.firstRow?.secondText?.text = data.getOrNull(0)?.title ?: ""
        binding?.firstRow?.firstText?.text = data.getOrNull(0)?.desc ?: ""

        // Items after the third are ignored; with exactly two items the third row keeps its
        // inflated text, and with one item rows two and three both do.
        if (data.size >= 3) {
            binding?.apply {
                secondRow.secondText.text = data.getOrNull(1)?.title ?: ""
                secondRow.firstText.text = data.getOrNull(1)?.desc ?: ""

                thirdRow.secondText.text = data.getOrNull(2)?.title ?: ""
                thirdRow.firstText.text = data.getOrNull(2)?.desc ?: ""
            }
        } else if (data.size == 2) {
            binding?.apply {
                secondRow.secondText.text = data.getOrNull(1)?.title ?: ""
                secondRow.firstText.text = data.getOrNull(1)?.desc ?: ""
            }
        }
    }

    fun setListener(listener: AnimationEndListener) {
        this.listener = listener
    }

    /**
     * Called when the sequence ends, is cancelled, fails, or has no data to show.
     */
    interface AnimationEndListener {
        fun onAnimationEnd()
    }
}

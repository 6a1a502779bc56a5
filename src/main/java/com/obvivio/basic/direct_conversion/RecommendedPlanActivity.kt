/*
 * Shows a quiz score result and a list of recommended plans, taking the raw score inputs from
 * arguments and the quiz config from SurveyQuizPreference. onCreate checks the config and the
 * matching plans, and finishes with a toast if either is missing. It then sets the texts and the
 * list, and sizes a large secondProgress circle to the screen width, centred vertically. After
 * layout, both progress views receive the score. When secondProgress finishes its animated fill,
 * ProgressFinishListener shrinks it and slides it to firstProgress's top. The end of that move
 * fades headerLayout in, then hides secondProgress.
 */
package com.obvivio.basic.direct_conversion

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding3.SplitProgressListBinding
import app.questionnaire.PlanListAdapter as RecommendedPlansAdapter
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.widgets.SplitCircleProgress

@StabilityInferred(parameters = 0)
class RecommendedPlanActivity : ViewBindingFragment<SplitProgressListBinding>() {

    /**
     * Raw score and its maximum, filled by extractArguments and turned into the displayed value by
     * QuizSession.calculateScore.
     */
    private var score = 0
    private var maxScore = 0
    /**
     * Stays -1 until extractArguments runs; it is then passed to analytics, plan matching and the
     * adapter.
     */
    private var quizType = -1

    companion object {
        @JvmStatic
        private fun ValueAnimator.updateLoaderAlpha(activity: RecommendedPlanActivity) {
            try {
                val alpha = animatedValue as Float
                (activity.binding.headerLayout as? View)?.alpha = alpha
            } catch (e: Throwable) {
            }
        }

        @JvmStatic
        private fun RecommendedPlanActivity.fadeLoaderIn() {
            (binding.headerLayout as? View)?.visibility = View.VISIBLE
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 400
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    updateLoaderAlpha(this@fadeLoaderIn)
                }

                addListener(object : AnimatorListenerAdapter() {
                    // The shrunken secondProgress stays on screen until the header's fade
                    // completes, and only then is hidden.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        try {
                            (binding.secondProgress as? View)?.visibility = View.GONE
                        } catch (e: Throwable) {
                        }
                    }
                })

                start()
            }
        }

        /**
         * Passes the raw score, maximum and quiz type as intent extras, under the same keys
         * extractArguments reads.
         */
        fun start(activity: Activity, score: Int, maxScore: Int, quizType: Int) {
            activity.startActivity(Intent(activity, RecommendedPlanActivity::class.java).apply {
                putExtra("score", score)
                putExtra("max_score", maxScore)
                putExtra("quiz_type", quizType)
            })
        }
    }

    override fun inflateBinding(): SplitProgressListBinding {
        return SplitProgressListBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        score = arguments.getInt("score")
        maxScore = arguments.getInt("max_score")
        quizType = arguments.getInt("quiz_type")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 30 and later set the light status bar through WindowInsetsController. Older versions
        // assign the deprecated system UI flag, which replaces any other flags on the root view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            )
        } else {
            @Suppress("DEPRECATION")
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        val quizResponse = SurveyQuizPreference.getInstance().surveyQuizData
        val config = quizResponse?.questionTypeMeta?.config
        // Without a config there are no headers or score messages, so the screen shows an error
        // and closes before it touches the list or the progress views.
        if (config == null) {
            ToastUtils.showMessage(R.string.q_error)
            finish()
            return
        }
        binding.firstText.text = HtmlUtils.fromHtml(config.scoreHeader)
        val calculatedScore = QuizSession.calculateScore(score, maxScore, config)
        CleverTapUtils.sendEventsForFenlalio(quizType, "score", calculatedScore.toString())
        val scoreText = QuizSession.getScoreMessages(calculatedScore, config)
        // The first score message becomes the title drawn inside the circles and the second
        // becomes the subtitle text. Missing entries become empty strings, so a one-element list
        // gives an empty subtitle.
        val title = if (scoreText.isNotEmpty()) scoreText[0] else ""
        val subtitle = if (scoreText.size > 1) scoreText[1] else ""
        binding.secondText.text = HtmlUtils.fromHtml(subtitle)
        val nextPlans = QuizSession.getMatchingPlans(calculatedScore, quizType)
        if (nextPlans.isEmpty()) {
            ToastUtils.showMessage(R.string.no_plans_available)
            finish()
            return
        }
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        val adapter = RecommendedPlansAdapter(this, nextPlans, quizType)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false
        // The big circle's side is the screen width minus a margin. For example, a 1080 x 2340 px
        // screen with a 120 px margin gives a 960 px side, and a top margin of (2340 - 960) / 2 =
        // 690 px centres it vertically.
        val targetProgressWidth = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.score_progress_margin)
        val targetMarginTop = (resources.displayMetrics.heightPixels - targetProgressWidth) / 2

        // The params are changed in place before the first layout, so the first pass already uses
        // this size and margin.
        val layoutParams = binding.secondProgress.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = targetProgressWidth
        layoutParams.width = targetProgressWidth
        layoutParams.topMargin = targetMarginTop

        // Posted so that it runs after layout; before that, the top of firstProgress is still 0 and
        // the circle would animate toward the wrong position.
        binding.firstProgress.post(object : Runnable {
            override fun run() {
                try {
                    // This top becomes the end value of the margin animation in
                    // ProgressFinishListener.
                    val scorePosY = binding.firstProgress.top

                    (binding.headerLayout as? View)?.visibility = View.GONE

                    // The listener must be set before setScore starts the animated run, or
                    // onFinish could be missed. Only secondProgress animates (true); firstProgress
                    // is drawn at its final state.
                    binding.secondProgress.setAnimationListener(ProgressFinishListener(
                        targetProgressWidth, this@RecommendedPlanActivity,
                        targetMarginTop, scorePosY, calculatedScore, title,
                    ))
                    // Both circles use a maximum of 10.0, the same value the update listeners pass
                    // when they redraw.
                    binding.firstProgress.setScore(calculatedScore, 10.0, title, false)
                    binding.secondProgress.setScore(calculatedScore, 10.0, title, true)
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Each frame writes the animated top margin and reassigns layoutParams, which requests a new
     * layout. setScore is called again with animation off, so the circle redraws at its full score
     * while it moves.
     */
    private class MarginUpdateListener(private val activity: RecommendedPlanActivity,
                                       private val calculatedScore: Double,
                                       private val title: String) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            try {
                val marginTopValue = valueAnimator.animatedValue as Int
                val layoutParams = activity.binding.secondProgress.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = marginTopValue
                activity.binding.secondProgress.layoutParams = layoutParams
                activity.binding.secondProgress.setScore(calculatedScore, 10.0, title, false)
            } catch (e: Throwable) {}
        }
    }

    /**
     * Applies the animated value as both width and height, keeping the circle square. Like
     * MarginUpdateListener, it redraws the score without animation on every frame.
     */
    private class ScaleUpdateListener(private val activity: RecommendedPlanActivity,
                                      private val calculatedScore: Double,
                                      private val title: String) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            try {
                val finalRadius = valueAnimator.animatedValue as Int
                val layoutParams = activity.binding.secondProgress.layoutParams
                layoutParams.width = finalRadius
                layoutParams.height = finalRadius
                activity.binding.secondProgress.layoutParams = layoutParams
                activity.binding.secondProgress.setScore(calculatedScore, 10.0, title, false)
            } catch (e: Throwable) {}
        }
    }

    /**
     * Finishes the sequence by fading in headerLayout. Any exception is dropped rather than
     * propagated.
     */
    private class AnimationEndListener(private val activity: RecommendedPlanActivity) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            try { activity.fadeLoaderIn() } catch (e: Throwable) {}
        }
    }

    /**
     * Carries the values computed in onCreate (the big circle's side, its centred top margin and
     * firstProgress's top) that are needed to move secondProgress onto firstProgress once its fill
     * finishes.
     */
    private class ProgressFinishListener(private val size: Int,
                                         private val activity: RecommendedPlanActivity,
                                         private val topMargin: Int,
                                         private val top: Int,
                                         private val calculatedScore: Double,
                                         private val title: String) : SplitCircleProgress.AnimationListener {
        override fun onFinish() {
            // Shrinks the progress circle and moves it up to the score view's position
            val sizeScaler =
                ValueAnimator.ofInt(size, activity.resources.getDimensionPixelSize(R.dimen.score_progress_final_size)).apply {
                    addUpdateListener(ScaleUpdateListener(activity, calculatedScore, title))
                }
            val marginScaler =
                ValueAnimator.ofInt(topMargin, top).apply {
                    addUpdateListener(MarginUpdateListener(activity, calculatedScore, title))
                }
            // Both animators inherit the set's 1000 ms start delay, 800 ms duration and easing.
            // The full-size circle therefore holds for one second, then shrinks and rises at the
            // same time. With the numbers above, the side runs from 960 px to the final-size
            // dimension while the margin runs from 690 px to firstProgress's top.
            val animatorSet = AnimatorSet().apply {
                startDelay = 1000L
                duration = 800L
                interpolator = AccelerateDecelerateInterpolator()
                playTogether(sizeScaler, marginScaler)
                addListener(AnimationEndListener(activity))
            }
            animatorSet.start()
        }
    }
}

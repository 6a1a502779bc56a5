/*
 * Runs a staged first-scan walkthrough. It maps the scan config into score and graph card data,
 * fades and raises the initial views in, then slides the score card down. When the score card
 * reports it has finished, the graph card follows with its own titles, and onOBDone is called once
 * the graph card finishes. Each stage is started from the listener of the previous animation set,
 * so the stages always run in that order. tvTitle and tvSubTitle are shared by both stages: each
 * stage overwrites them. Every item view and click is tracked through CgmTracker under the item's
 * eventExtra.
 */
package app.coachmark

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import app.glucose.data.CgmOnboardingConfig
import com.obvivio.basic.R
import cgm.analytics.CgmTracker
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.common_ui.custom_ob_view.CustomOBUIData
import com.obvivio.common_ui.custom_ob_view.CustomOBView

/**
 * The caller supplies three hooks: focusViewsForScore runs just before the initial views animate,
 * focusForViewsGraph runs just before the graph card animates, and onOBDone ends the flow after
 * the graph card or when graph data is missing.
 */
class ScanResultAnimator(
    private val context: Context,
    private val tvTitle: TextView,
    private val tvSubTitle: TextView,
    private val initialViewsForAnimation: List<View>,
    private val scoreOBView: CustomOBView,
    private val graphOBView: CustomOBView,
    private val onOBDone: () -> Unit,
    private val focusViewsForScore: () -> Unit,
    private val focusForViewsGraph: () -> Unit
) {

    /**
     * Entry point of the walkthrough. "successful_scan" is tracked only when at least one of the
     * two cards has data.
     */
    fun showScanResult(data: CgmOnboardingConfig.FirstScan) {
        val graphOBData = ScanResultMapper.mapGraphData(data)
        val scoreOBData = ScanResultMapper.mapScoreData(data)

        // With neither card mapped, both views are hidden and the method returns without calling
        // onOBDone or starting any animation.
        if (graphOBData == null && scoreOBData == null) {
            scoreOBView.setVisibility(View.GONE)
            graphOBView.setVisibility(View.GONE)
            CrashReporter.logException(Exception("scoreOBView and graphOBView null Exception"))
            return
        }

        CgmTracker.trackAction("successful_scan")
        showScoreAndGraph(scoreOBData, graphOBData)
    }

    /**
     * Animates a list of views in sync.
     */
    private fun animateViewsIn(
        views: List<View>,
        listener: Animator.AnimatorListener
    ) {
        // Each view gets two animators, alpha 0 to 1 and translationY 50 to 0, and all of them
        // play together for 400 ms. The listener is attached to the set, so it fires once for the
        // whole group rather than once per view.
        val animations: MutableList<Animator> = ArrayList()
        val animatorSet = AnimatorSet()
        try {
            for (view in views) {
                val alphaAnim =
                    ObjectAnimator.ofFloat(view, "alpha", 0F, 1F)
                animations.add(alphaAnim)
                val posXAnim = ObjectAnimator.ofFloat(
                    view,
                    "translationY",
                    50f,
                    0f
                )
                animations.add(posXAnim)
                view.visibility = View.VISIBLE
            }
            animatorSet.addListener(listener)
            animatorSet.setDuration(400)
            animatorSet.playTogether(animations)
            animatorSet.start()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Animates a single view by sliding it down into place and fading it in.
     */
    private fun animateViewIn(
        view: View,
        listener: Animator.AnimatorListener,
        delay: Long = 600
    ) {
        // The view slides down from 300 px above its place while fading in, taking 500 ms after
        // the start delay. The delay defaults to 600 ms, and the graph card passes 2500 ms.
        val animations: MutableList<Animator> = ArrayList()
        val animatorSet = AnimatorSet()
        try {
            val alphaAnim =
                ObjectAnimator.ofFloat(view, "alpha", 0F, 1F)
            animations.add(alphaAnim)
            val posXAnim = ObjectAnimator.ofFloat(
                view,
                "translationY",
                -300f,
                0f
            )
            animations.add(posXAnim)
            // Visibility is switched on before the delay elapses, so callers zero the alpha first
            // to keep the view from showing at full opacity during the wait.
            view.visibility = View.VISIBLE
            animatorSet.addListener(listener)
            animatorSet.startDelay = delay
            animatorSet.setDuration(500)
            animatorSet.playTogether(animations)
            animatorSet.start()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Show the graph view.
     */
    private fun bindGraphData(graphOBData: CustomOBUIData?) {
        // Missing graph data hides the graph view and ends the walkthrough through onOBDone.
        if (graphOBData == null) {
            CrashReporter.logException(Exception("graphOBData null Exception"))
            graphOBView.visibility = View.GONE
            onOBDone()
            return
        }
        // The graph stage sets visibility itself because it can be reached directly from
        // showScoreAndGraph when score data is null. When fromHtml yields null, the string
        // resources are used instead.
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = HtmlUtils.fromHtml(graphOBData.topTitle)
            ?: context.getString(R.string.ht_graph_title)
        tvSubTitle.visibility = View.VISIBLE
        tvSubTitle.text = HtmlUtils.fromHtml(graphOBData.topSubTitle)
            ?: context.getString(R.string.ht_graph_title_sub)

        focusForViewsGraph.invoke()

        // Without this, the card would sit fully opaque for the 2500 ms delay before its fade
        // starts.
        graphOBView.alpha = 0f
        animateViewIn(graphOBView, object : Animator.AnimatorListener {
            // Data is bound only after the slide-in animation stops. This card's onFinished is the
            // last step of the walkthrough.
            private fun showGraphCard() {
                graphOBView.setData(graphOBData, object : CustomOBView.Callback {
                    override fun onViewed(listData: CustomOBUIData.CustomOBAdapterUIData?) {
                        // A null item or a null eventExtra is tracked under an empty event name.
                        val eventName = listData?.eventExtra ?: ""
                        CgmTracker.trackView(eventName)
                    }

                    override fun onClicked(listData: CustomOBUIData.CustomOBAdapterUIData?) {
                        val eventName = listData?.eventExtra ?: ""
                        CgmTracker.trackClick(eventName)
                    }

                    override fun onFinished() {
                        graphOBView.visibility = View.GONE
                        onOBDone()
                    }
                })
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                showGraphCard()
            }

            override fun onAnimationCancel(animation: Animator) {
                showGraphCard()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }, 2500)
    }

    /**
     * Fades in the score card and hands it its data; the graph section follows once it finishes.
     */
    private fun fadeInScoreSection(
        scoreOBData: CustomOBUIData,
        graphOBData: CustomOBUIData?
    ) {
        // The score card is made transparent because it waits for the default 600 ms delay before
        // fading in.
        scoreOBView.alpha = 0f
        animateViewIn(scoreOBView, object : Animator.AnimatorListener {
            private fun showScoreCard() {
                scoreOBView.setData(scoreOBData, object : CustomOBView.Callback {
                    override fun onViewed(listData: CustomOBUIData.CustomOBAdapterUIData?) {
                        val eventName = listData?.eventExtra ?: ""
                        CgmTracker.trackView(eventName)
                    }

                    override fun onClicked(listData: CustomOBUIData.CustomOBAdapterUIData?) {
                        val eventName = listData?.eventExtra ?: ""
                        CgmTracker.trackClick(eventName)
                    }

                    // The graph stage begins only when the score view reports it has finished, not
                    // when its animation ends.
                    override fun onFinished() {
                        scoreOBView.visibility = View.GONE
                        bindGraphData(graphOBData)
                    }
                })
            }

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                showScoreCard()
            }

            override fun onAnimationCancel(animation: Animator) {
                showScoreCard()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Sets the score titles and animates the initial views in before the score section;
     * without score data it goes straight to the graph.
     */
    private fun showScoreAndGraph(scoreOBData: CustomOBUIData?, graphOBData: CustomOBUIData?) {
        // Without score data, the initial-view animation is skipped and the flow jumps straight to
        // the graph stage.
        if (scoreOBData == null) {
            scoreOBView.visibility = View.GONE
            CrashReporter.logException(Exception("scoreOBData null Exception"))
            bindGraphData(graphOBData)
            return
        }
        // Only the text is set here, not the visibility. The graph stage later overwrites these
        // same two TextViews.
        tvTitle.text = HtmlUtils.fromHtml(scoreOBData.topTitle)
            ?: context.getString(R.string.ht_graph_title)
        tvSubTitle.text = HtmlUtils.fromHtml(scoreOBData.topSubTitle)
            ?: context.getString(R.string.ht_graph_title_sub)

        focusViewsForScore.invoke()

        // Timing example: the initial views take 400 ms, the score card then waits its 600 ms
        // delay, so it starts sliding at about 1 s and settles at about 1.5 s.
        animateViewsIn(
            initialViewsForAnimation,
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    fadeInScoreSection(
                        scoreOBData,
                        graphOBData
                    )
                }

                override fun onAnimationCancel(animation: Animator) {
                    fadeInScoreSection(
                        scoreOBData,
                        graphOBData
                    )
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
    }
}

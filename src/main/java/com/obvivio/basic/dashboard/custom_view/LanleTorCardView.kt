package com.obvivio.basic.dashboard.custom_view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Observer
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.widgets.LifecycleFrameLayout
import app.dashboard.adapter.ActivityHost
import com.obvivio.basic.dashboard.model.FoodCardHookData
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel
import food.intro.DialogListener
import food.intro.FoodCardIntroCallback
import app.binding3.FoodInsightsBinding

/**
 * Dashboard card that reveals an insight view with a circular animation, then tells the animation
 * listener it was accepted.
 */
class LanleTorCardView(
    context: Context,
    attrs: AttributeSet?
) : LifecycleFrameLayout(context, attrs) {

    var trackerCardClickListener: TrackerCardClickListener? = null

    private var binding: FoodInsightsBinding? = null
    private var animationListener: DialogListener? = null
    private var isInsightLoading = false

    private var viewModel: TrackerViewModel? = null
    private var dashboardViewModel: DashboardViewModel? = null
    private var trackerListener: FoodCardIntroCallback? = null
    private var foodEatenTrackListener: ActivityHost? = null
    private var insightLoadingText: String? = null

    /**
     * Observers are set up on every attach, so a view that is detached and attached again
     * registers them again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initObservers()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = FoodInsightsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initObservers() {
        // Any failure while wiring the view model is logged and swallowed, leaving the card
        // without hook data rather than crashing the dashboard.
        try {
            viewModel?.hookDataViewImageClickHandler = ::onSnapLogImageClicked
            viewModel?.getFoodCardHookLiveData()?.observe(this, Observer(::startHookLayoutAnimation))
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun onSnapLogImageClicked(day: String?, tag: String) {
        trackerCardClickListener?.onLorviRoClick(day, tag)
    }

    /**
     * Does nothing unless both an animation listener and an inflated binding exist.
     */
    fun setAnimationStartListener() {
        val animationListener = animationListener ?: return
        val binding = binding ?: return
        try {
            val animator = RevealAnimationUtils.getCriclarAnimatorToBeApplied(binding.root)
            animator.addListener(InsightLoaderAnimatorListener(binding, this))
            animator.duration = 300
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        } catch (e: Exception) {
            binding.llInsightLoader.visibility = View.GONE
            binding.foodInsightsView.visibility = View.VISIBLE
            animationListener.onAccept()
            CrashReporter.logException(e)
        }
    }

    // Hooks are ordered by ascending priority; only the first two are shown.
    private fun startHookLayoutAnimation(foodHookDataList: FoodCardHookData?) {
        // A null list becomes empty, so the prefetch helper always receives a list, possibly with
        // no entries.
        val usablePriority = listOfNotNull(foodHookDataList)
        val entriesList = usablePriority.take(2)
        PrefetchUpdateHelper.applyPrefetchOnSecondLastRow(binding?.layoutHookedFoodPrefetch, entriesList)
    }

    /**
     * This must be called for the card to bind data; until then every view model call is skipped.
     */
    fun initialize(
        viewModel: TrackerViewModel,
        dashboardViewModel: DashboardViewModel?,
        trackerListener: FoodCardIntroCallback?,
        animationListener: DialogListener? = null,
        foodEatenTrackListener: ActivityHost? = null
    ) {
        this.viewModel = viewModel
        this.dashboardViewModel = dashboardViewModel
        this.trackerListener = trackerListener
        this.animationListener = animationListener
        this.foodEatenTrackListener = foodEatenTrackListener
        initObservers()
    }

    fun resetWaterLog() {
        viewModel?.setCaloriesLoading(false)
    }

    fun setInsightLoadingText(loadingText: String?) {
        this.insightLoadingText = loadingText
    }

    fun setPFCFClickable(isPFCFClickable: Boolean) {
        binding?.foodInsightsView?.setPFCFClickable(isPFCFClickable)
    }

    fun getAnimationListener(): DialogListener? {
        return animationListener
    }

    fun setAnimationListener(animationListener: DialogListener?) {
        this.animationListener = animationListener
    }

    private class InsightLoaderAnimatorListener(
        private val binding: FoodInsightsBinding,
        private val view: LanleTorCardView
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        /**
         * Hides the loader, shows the insight and clears the loading flag before notifying the
         * listener, so the listener sees the final state.
         */
        override fun onAnimationEnd(animation: Animator) {

            try {
                binding.llInsightLoader.visibility = View.GONE
                binding.foodInsightsView.visibility = View.VISIBLE
                view.isInsightLoading = false
                view.animationListener?.onAccept()
            } catch (th: Throwable) {
                CrashReporter.logException(th)
            }
        }

        /**
         * A cancelled reveal is completed the same way as a finished one, so the loader is never
         * left on screen.
         */
        override fun onAnimationCancel(animation: Animator) {
            onAnimationEnd(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }
}

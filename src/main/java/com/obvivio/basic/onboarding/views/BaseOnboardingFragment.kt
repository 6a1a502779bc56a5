package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper
import analytics.SingleEventObserver
import com.obvivio.auth.model.OnboardingScreenConfig
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseUiUtils as UiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.onboarding.viewmodel.FixedScreensObViewModel
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.onboarding.viewmodel.ReturningProfileObViewModel
import com.obvivio.basic.utils.Profile

/**
 * Base class for onboarding section fragments.
 * Provides common functionality for:
 * - ViewModel setup and access
 * - Section configuration
 * - Animation helpers
 * - Save/navigation handling
 * - Tracking
 *
 * @param B The ViewBinding type for this fragment
 */
abstract class BaseOnboardingFragment<B : ViewBinding> : BaseBindingFragment<B>() {

    /**
     * The step index for this section
     */
    abstract val stepIndex: Int

    /**
     * The screen name tracked when the view is created
     */
    abstract val sectionId: String

    /**
     * The forward screen name for analytics
     */
    abstract val forwardScreenName: String

    /**
     * The back screen name for analytics
     */
    abstract val backScreenName: String

    /**
     * Lazy ViewModel provider scoped to the activity
     */
    protected val viewModelProvider: ViewModelProvider by lazy {
        ViewModelProvider(requireActivity())
    }

    /**
     * The shared ViewModel for navigation and state management
     */
    protected val viewModel: NewProfileOBViewModel by lazy {
        // The subtype is chosen by the hosting activity's class, so every fragment in one activity
        // shares a single instance; an activity not matched here gets the base
        // NewProfileOBViewModel.
        when (requireActivity()) {
            is ReturningProfileOnboardingActivity -> viewModelProvider.get(ReturningProfileObViewModel::class.java)
            is NewTargetWeightActivity -> viewModelProvider.get(FixedScreensObViewModel::class.java)
            else -> viewModelProvider.get(NewProfileOBViewModel::class.java)
        }
    }

    /**
     * User profile for storing/retrieving data
     */
    protected val profile: Profile = ObvivioApp.getInstance().profile

    /**
     * Pending animators list for managing animation lifecycle
     */
    private val pendingAnimators: MutableList<Animator> = mutableListOf()
    /**
     * Filled by animateViews and cancelled in onStop; animateGroup adds its animators to
     * pendingAnimators instead. Animators that are no longer started are pruned on each call.
     */
    private val runningAnimators: MutableList<Animator> = mutableListOf()

    /**
     * Standard interpolator for animations
     */
    private val interpolator = DecelerateInterpolator()

    /**
     * Abstract method called when user proceeds to next section.
     * Subclasses must implement their section-specific data collection here.
     *
     * @param isGoingForward True if proceeding forward, false if going back
     */
    abstract fun onProceed(isGoingForward: Boolean)

    /**
     * Get section configuration from the ViewModel
     */
    protected fun getSectionConfig(sectionId: String): OnboardingScreenConfig? {
        return viewModel.getScreenConfig(sectionId)
    }

    /**
     * Screen key derived from this section's step index
     */
    val screenName: String
        get() = OnboardingScreenHelper.getOnboardingScreenKey(stepIndex)

    /**
     * Observe navigation changes and trigger onProceed when this section matches.
     */
    protected fun observeSectionChanges() {
        // Observed with the fragment itself as lifecycle owner. Every section fragment sees each
        // event, and only the one whose stepIndex matches the posted index reacts.
        viewModel.getNavigationLiveData().observe(
            this,
            SingleEventObserver { data ->
                val index = data.first.toInt()
                val isGoingForward = data.second
                if (index == stepIndex) {
                    onProceed(isGoingForward)
                }
            }
        )
    }

    /**
     * Track screen for analytics
     */
    protected fun trackScreen(screen: String) {
        if (screen.isNotBlank()) {
            LongBasicInfoTracker.trackScreen(screen)
        }
    }

    /**
     * Set section texts from config with fallback defaults.
     *
     * @param sectionId The section ID to fetch config for
     * @param titleView The TextView for the title
     * @param subTitleView The TextView for the subtitle
     * @param defaultTitle Fallback title if config not available
     * @param defaultSubTitle Fallback subtitle if config not available
     */
    protected fun setSectionTexts(
        sectionId: String,
        titleView: TextView,
        subTitleView: TextView,
        defaultTitle: String,
        defaultSubTitle: String
    ) {
        val config = getSectionConfig(sectionId)
        // A null config, a null title or a blank title all fall back to the default, so an empty
        // string from config never blanks the view.
        titleView.text = config?.title?.takeIf { it.isNotBlank() } ?: defaultTitle
        subTitleView.text = config?.subtitle?.takeIf { it.isNotBlank() } ?: defaultSubTitle
    }

    /**
     * Report this section's step index to the ViewModel once its views are revealed
     */
    protected fun markScreenViewed() {
        viewModel.setScreenIndex(stepIndex)
    }

    /**
     * Handle navigation after a save attempt
     */
    protected fun navigateAfterSave(isGoingForward: Boolean, isSaveSuccessful: Boolean) {
        // Screen and analytics bookkeeping runs only on a successful save. The keyboard hide and
        // postSaveNavigation below run either way, so the ViewModel always learns the save result.
        if (isSaveSuccessful) {
            if (isGoingForward) {
                // Going forward records a view of this screen. Going back only marks it viewed
                // again, as onViewCreated does.
                viewModel.setCurrentScreen(screenName)
            } else {
                viewModel.setCurrentScreen(screenName)
            }

            val eventName = if (isGoingForward) forwardScreenName else backScreenName
            // A blank event name, such as ActivityFactorFragment's forwardScreenName, skips the
            // tracking call.
            if (eventName.isNotBlank()) {
                LongBasicInfoTracker.trackUserActionOnly(eventName)
            }
        }

        UiUtils.hideKeyboard(requireActivity())
        viewModel.postSaveNavigation(stepIndex, isGoingForward, isSaveSuccessful)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen(sectionId)
        // Marks the screen viewed as soon as it is created. markScreenViewed later reports the
        // step index once the reveal animation finishes.
        viewModel.setCurrentScreen(screenName)
    }

    override fun onStop() {
        // Cancelling fires onAnimationCancel on the set listeners, which snap views to their final
        // state. Cancellation runs before super.onStop while the binding is still attached.
        pendingAnimators.forEach { it.cancel() }
        runningAnimators.forEach { it.cancel() }
        super.onStop()
    }

    /**
     * Animate a list of views together with a fade-in and slide-up effect.
     *
     * @param views List of views to animate
     * @param listener Optional listener added to the animator set
     * @param extraAnimators Optional animators played together with the views
     */
    protected fun animateViews(
        views: List<View>,
        listener: AnimatorListenerAdapter? = null,
        extraAnimators: List<Animator>? = null
    ) {
        runIfBound {
            val allAnimators = mutableListOf<Animator>()
            val animatorSet = AnimatorSet()

            // Extra animators go in first and share the set's 500 ms duration and interpolator,
            // which override their own.
            extraAnimators?.let { allAnimators.addAll(it) }

            views.forEach { view ->
                view.alpha = 0f
                allAnimators.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))
                allAnimators.add(ObjectAnimator.ofFloat(view, "translationY", 100f, 0f))
                view.visibility = View.VISIBLE
            }

            // ShowViewsListener is added before the caller's listener, so views are fully revealed
            // and the step index is reported before the caller's callback runs.
            animatorSet.addListener(ShowViewsListener(views))
            listener?.let { animatorSet.addListener(it) }
            animatorSet.interpolator = interpolator
            animatorSet.duration = 500

            // The animators are registered before start() so that onStop can cancel them.
            runningAnimators.removeAll { !it.isStarted }
            runningAnimators.addAll(allAnimators)
            animatorSet.playTogether(allAnimators)
            animatorSet.start()
        }
    }

    /**
     * Animate the children of a constraint group with a fade-in and slide-in from the right.
     *
     * @param group The Group containing child views
     * @param parent The ConstraintLayout containing the group
     * @param listener Listener added to the animator set
     */
    protected fun animateGroup(
        group: Group,
        parent: ConstraintLayout,
        listener: AnimatorListenerAdapter
    ) {
        runIfBound {
            val animatorSet = AnimatorSet()
            val onBoardCards = mutableListOf<View>()
            val referencedIds = group.referencedIds

            // A referenced id that does not resolve is skipped. A throw while looking it up is
            // logged and the remaining cards still animate.
            referencedIds.forEach { id ->
                try {
                    parent.getViewById(id)?.let { onBoardCards.add(it) }
                } catch (t: Throwable) {
                    CrashReporter.logException(t)
                }
            }

            val groupAnimators = mutableListOf<Animator>()
            onBoardCards.forEach { view ->
                view.alpha = 0f
                // These are also registered in pendingAnimators so that onStop can cancel them.
                groupAnimators.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))
                groupAnimators.add(ObjectAnimator.ofFloat(view, "translationX", 200f, 0f))
                view.visibility = View.VISIBLE
            }
            pendingAnimators.removeAll { !it.isStarted }
            pendingAnimators.addAll(groupAnimators)

            // GroupAnimationListener runs before the caller's listener, so the group is already at
            // full alpha and visible when the caller continues.
            animatorSet.addListener(GroupAnimationListener(group))
            animatorSet.addListener(listener)
            animatorSet.interpolator = interpolator
            animatorSet.duration = 500

            animatorSet.playTogether(groupAnimators)
            animatorSet.start()
        }
    }

    /**
     * Listener that shows views when animation completes or is cancelled
     */
    protected inner class ShowViewsListener(
        private val views: List<View>
    ) : AnimatorListenerAdapter() {

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            showViews(views)
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            showViews(views)
        }
    }

    /**
     * Listener that reveals group when animation completes or is cancelled
     */
    protected inner class GroupAnimationListener(
        private val group: Group
    ) : AnimatorListenerAdapter() {

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            // Guarded by runIfBound because cancellation can arrive from onStop after the views
            // are gone.
            runIfBound { revealGroup(group) }
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            runIfBound { revealGroup(group) }
        }
    }

    protected fun showViews(views: List<View>) {
        runIfBound {
            revealViews(views)
        }
    }

    protected fun revealViews(views: List<View>) {
        views.forEach { view ->
            view.alpha = 1f
            view.visibility = View.VISIBLE
        }
        // The step index is reported only after the views are revealed, whether the animation
        // ended or was cancelled. Cancellation from onStop therefore still reports it.
        markScreenViewed()
    }

    private fun revealGroup(group: Group) {
        group.alpha = 1f
        group.visibility = View.VISIBLE
    }
}

/*
 * Base class for onboarding step fragments. It picks a view model shared across the host activity
 * based on that activity's type, and reports the current screen to analytics when its view is
 * created. It then runs fade-in animations when the view model's screen-state stream activates
 * this fragment's index. Subclasses supply the section id, the screen names and the index.
 * Finishing or cancelling a screen animation calls notifyScreenShown, and handleNavigation records
 * section progress before passing the move to the view model. Animators started here are kept in
 * lists so onStop can cancel them.
 */
package com.obvivio.basic.onboarding.views

import com.obvivio.base.utils.runSafely
import analytics.AnalyticsTracker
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
import com.obvivio.auth.model.OnboardingScreenConfig
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.onboarding.viewmodel.NewTargetWeightObViewModel
import com.obvivio.basic.onboarding.viewmodel.ReturningProfileObViewModel
import com.obvivio.basic.utils.Profile

abstract class BaseNewProfileObFragment<B : ViewBinding> : BaseBindingFragment2<B>() {

    /**
     * Scoped to the activity, so every fragment hosted by the same activity gets the same view
     * model instances.
     */
    private val viewModelProvider by lazy { ViewModelProvider(requireActivity()) }
    /**
     * Resolved lazily on first use, which needs an attached activity. The returning-profile and
     * target-weight view models must be NewProfileOBViewModel subtypes, because
     * getProfileObViewModel returns that type.
     */
    private val profileOBViewModel by lazy {
        when (requireActivity()) {
            is ReturningProfileOnboardingActivity -> {
                viewModelProvider.get(ReturningProfileObViewModel::class.java)
            }
            is NewTargetWeightActivity -> {
                viewModelProvider.get(NewTargetWeightObViewModel::class.java)
            }
            else -> viewModelProvider.get(NewProfileOBViewModel::class.java)
        }
    }
    /**
     * Holds the per-view animators from startTitleAnimation, not the AnimatorSet itself. onStop
     * cancels and clears it.
     */
    private val titleAnimators = mutableListOf<Animator>()
    /**
     * Holds the per-view animators from startScreenAnimation, which onStop cancels.
     */
    private val screenAnimators = mutableListOf<Animator>()
    private val interpolator = DecelerateInterpolator()
    /**
     * Read once from the application singleton when the fragment is constructed.
     */
    private val profile: Profile = ObvivioApp.getInstance().profile

    protected fun getProfile(): Profile {
        return profile
    }

    protected fun getProfileObViewModel(): NewProfileOBViewModel {
        return profileOBViewModel
    }

    abstract fun getSectionId(): String
    abstract fun getBackScreenName(): String
    abstract fun getCurrentScreenName(): String
    abstract fun getNextScreenName(): String
    /**
     * Compared against the index in the view model's screen state to decide whether this fragment
     * reacts.
     */
    abstract fun getScreenIndex(): Int
    /**
     * Invoked only through the observer set up in initScreenObserver, and only when the emitted
     * index equals getScreenIndex().
     */
    abstract fun onScreenStateChanged(isForward: Boolean)

    override fun onStop() {
        titleAnimators.forEach {
            it.cancel()
        }
        titleAnimators.clear()
        screenAnimators.forEach {
            it.cancel()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Blank screen names are skipped inside trackScreen, so a subclass can return an empty
        // string to opt out.
        trackScreen(getCurrentScreenName())
        getProfileObViewModel().setCurrentSection(getSectionId())
    }

    protected fun getScreenConfig(sectionId: String): OnboardingScreenConfig? {
        return getProfileObViewModel().getScreenConfig(sectionId)
    }

    protected fun getViewModelProvider(): ViewModelProvider {
        return viewModelProvider
    }

    /**
     * Observes with the fragment as lifecycle owner and destructures each emission into index and
     * direction. Emissions for other indices are ignored.
     */
    protected fun initScreenObserver() {
        getProfileObViewModel().getScreenState()
            .observe(this) { (screenIndex, isForward) ->
                if (screenIndex == getScreenIndex()) {
                    onScreenStateChanged(isForward)
                }
            }
    }

    protected fun trackScreen(screen: String) {
        if (!screen.isBlank()) {
            AnalyticsTracker.trackScreenView(screen)
        }
    }

    protected fun notifyScreenShown() {
        getProfileObViewModel().onScreenShown(getScreenIndex())
    }

    /**
     * Prefers the section config text and falls back to the defaults. For example, a null config
     * or a title of "  " both show defaultTitle, while a title of "Goals" shows "Goals".
     */
    protected fun bindSectionText(
        sectionId: String,
        titleView: TextView,
        subTitleView: TextView,
        defaultTitle: String,
        defaultSubTitle: String
    ) {
        val sectionData = getScreenConfig(sectionId)
        val titleStr = sectionData?.title ?: defaultTitle
        titleView.text = if (titleStr.isBlank()) defaultTitle else titleStr
        val subTitleTitleStr = sectionData?.subTitle ?: defaultSubTitle
        subTitleView.text = if (subTitleTitleStr.isBlank()) defaultSubTitle else subTitleTitleStr
    }

    protected fun startTitleAnimation(
        group: Group,
        parent: ConstraintLayout,
        listener: AnimatorListenerAdapter
    ) {
        runSafely {
            val animSet = AnimatorSet()
            val animators = mutableListOf<Animator>()
            val imageViews = ArrayList<View>()
            // Collect the group's views from the parent layout, skipping ids that can't be resolved
            group.referencedIds.forEach { id ->
                try {
                    parent.getViewById(id)?.let { imageViews.add(it) }
                } catch (e: Throwable) {
                    ErrorLogger.logError(e)
                }
            }

            // Each view starts fully transparent and 200px to the right, then slides left while
            // fading in. It is made visible up front so the fade is seen.
            imageViews.forEach {
                with(it) {
                    alpha = 0f
                    animators.add(ObjectAnimator.ofFloat(it, "alpha", 0f, 1f))
                    animators.add(ObjectAnimator.ofFloat(it, "translationX", 200f, 0f))
                    visibility = View.VISIBLE
                }
            }

            // Both end and cancel reveal the group, so its views are not left hidden if the
            // animation is cut short.
            animSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    runSafely {
                        revealGroup(group)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    runSafely {
                        revealGroup(group)
                    }
                }
            })
            // The caller's listener is added after the internal one, so it receives the same end
            // and cancel events.
            animSet.addListener(listener)

            // Duration and interpolator set on the set apply to every child animator, giving all
            // views the same 500 ms decelerating motion.
            animSet.interpolator = interpolator
            animSet.duration = 500L

            titleAnimators.addAll(animators)

            animSet.playTogether(animators)
            animSet.start()
        }
    }

    /**
     * extraAnimators play together with the generated fades and take on the set's 500 ms duration
     * and interpolator.
     */
    protected fun startScreenAnimation(
        views: List<View>,
        listener: AnimatorListenerAdapter? = null,
        extraAnimators: List<Animator>? = null
    ) {
        runSafely {
            val animatorList = mutableListOf<Animator>()
            val animSet = AnimatorSet()

            if (extraAnimators != null) {
                animatorList.addAll(extraAnimators)
            }

            views.forEach {
                it.alpha = 0f
                animatorList.add(ObjectAnimator.ofFloat(it, "alpha", 0f, 1f))
                // Views rise from 100px below their resting position while fading in.
                animatorList.add(ObjectAnimator.ofFloat(it, "translationY", 100f, 0f))
                it.visibility = View.VISIBLE
            }

            // Ending and cancelling both finalize the views and call notifyScreenShown, so the
            // view model is told the screen was shown either way.
            animSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onScreenAnimationEnd(views)
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    onScreenAnimationEnd(views)
                }
            })

            listener?.let {
                animSet.addListener(it)
            }

            animSet.interpolator = interpolator
            animSet.duration = 500L

            screenAnimators.addAll(animatorList)

            animSet.playTogether(animatorList)
            animSet.start()
        }
    }

    /**
     * Section progress and analytics change only when the save succeeded. Keyboard hiding and
     * onNavigation run regardless, with the save result passed on. For example, going back after a
     * successful save re-sets the current section and tracks getBackScreenName().
     */
    protected fun handleNavigation(isNext: Boolean, isSaveSuccessful: Boolean) {
        if (isSaveSuccessful) {
            if (isNext) {
                getProfileObViewModel().onSectionCompleted(getSectionId())
            } else {
                getProfileObViewModel().setCurrentSection(getSectionId())
            }

            val screenName = if (isNext) getNextScreenName() else getBackScreenName()

            if (!screenName.isBlank()) {
                AnalyticsTracker.trackScreenChange(screenName)
            }
        }
        KeyboardUtils.hideKeyboard(requireActivity())
        getProfileObViewModel().onNavigation(getScreenIndex(), isNext, isSaveSuccessful)
    }

    private fun revealGroup(group: Group) {
        group.alpha = 1f
        group.visibility = View.VISIBLE
    }

    /**
     * Forces the end state of the screen animation, full opacity and visible, before notifying the
     * view model.
     */
    private fun onScreenAnimationEnd(views: List<View>) {
        runSafely {
            views.forEach {
                with(it) {
                    alpha = 1f
                    visibility = View.VISIBLE
                }
            }
            notifyScreenShown()
        }
    }
}

/*
 * Provides shared behaviour for questionnaire screens that use one activity-scoped
 * QuestionnaireViewModel. When the view is ready it subscribes to screen-change events, asks the
 * subclass to render the current question, then tells the view model to update its index. Each
 * event passes through a filter that drops backward moves on a shown question that blocks going
 * back, and forwards every other event to onNavigationChanged. Subclasses move with
 * navigateQuestion and reveal content through fade-and-slide helpers for plain view lists or
 * ConstraintLayout groups, which restore full visibility when an animation ends or is cancelled.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.onboarding6.FlowQuestion2
import analytics.SingleEventObserver
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import diet.foodpicker.QuestionnaireViewModel

abstract class BaseDiyObQuestionFragment<B : ViewBinding> : BaseBindingFragment<B>() {

    /**
     * Cleared at the start of every animateGroupIn call, so it only holds the animators of the
     * latest group animation.
     */
    private val groupAnimators = mutableListOf<Animator>()
    /**
     * Grows with each animateViewsIn call; entries that are not started are dropped before new
     * ones are appended.
     */
    private val activeAnimators = mutableListOf<Animator>()

    private val interpolator = DecelerateInterpolator()
    protected val viewModel: QuestionnaireViewModel by activityViewModels()

    abstract fun showQuestion(question: FlowQuestion2)
    abstract fun onNavigationChanged(isGoingForward: Boolean)

    /**
     * Example: the current question is shown, isGoingForward is false and isDisableBackPress is
     * true, so nothing happens; the same question with isGoingForward true calls
     * onNavigationChanged(true).
     */
    private fun onQuestionStateChanged(pair: Pair<FlowQuestion2, Boolean>) {
        val (currentQuestion, isGoingForward) = pair
        val isQuestionVisible = viewModel.isCurrentScreen(currentQuestion)
        if (isQuestionVisible && !isGoingForward && currentQuestion.isDisableBackPress) {
            // The current question is shown, the move is backward and the question blocks going back
            // Then don't allow navigation
        } else {
            onNavigationChanged(isGoingForward)
        }
    }

    protected fun showViews(views: List<View?>?) {
        // Null entries inside the list are skipped by the safe call below.
        if (!isSafeToUpdateUi() || views.isNullOrEmpty()) return
        try {
            views.forEach {
                it?.run {
                    // Alpha is reset as well as visibility because the animation helpers start
                    // views at alpha 0.
                    alpha = 1f
                    visibility = View.VISIBLE
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun showGroup(group: Group?) {
        if (!isSafeToUpdateUi()) return
        try {
            group?.alpha = 1f
            group?.visibility = View.VISIBLE
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }


    /**
     * If the view model has no current screen, an error is logged and nothing is rendered, but
     * refreshState still runs.
     */
    override fun onViewReady() {
        observeResults()
        viewModel.getCurrentScreen().value?.let {
            showQuestion(it)
        } ?: CrashReporter.logError(IllegalStateException("Current question is null"))

        refreshState()
    }

    protected fun navigateQuestion(isGoingForward: Boolean) {
        // Does nothing when there is no current screen.
        val currentQuestion = viewModel.getCurrentScreen().value ?: return
        viewModel.navigate(currentQuestion, isGoingForward, true)
    }

    protected fun observeResults() {
        viewModel.getScreenChangeEvent().observe(this, SingleEventObserver {
            onQuestionStateChanged(it)
        })
    }

    /**
     * Returns true when there is no current question; otherwise the result is simply the inverse
     * of isDisableBackPress.
     */
    protected fun isCurrentQuestionUnanswered(): Boolean {
        val currentQuestion = viewModel.getCurrentScreen().value ?: return true
        return !currentQuestion.isDisableBackPress
    }

    protected fun refreshState() {
        viewModel.updateCurrentIndex()
    }


    protected fun animateViewsIn(
        views: List<View>,
        listener: AnimatorListenerAdapter? = null,
        extraAnimators: List<Animator>? = null
    ) {
        if (!isSafeToUpdateUi()) return

        try {
            val animatorsList = mutableListOf<Animator>()
            val animatorSet = AnimatorSet()

            extraAnimators?.let { animatorsList.addAll(it) }

            // Each view starts fully transparent and offset 100 pixels down, and is made visible
            // before the set starts so the fade is seen.
            views.forEach { view ->
                view.alpha = 0f
                val alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
                animatorsList.add(alphaAnimator)

                val translationYAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 100f, 0f)
                animatorsList.add(translationYAnimator)

                view.visibility = View.VISIBLE
            }


            // Both end and cancel force full opacity, so an interrupted animation never leaves the
            // views transparent.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    showViews(views)
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    showViews(views)
                }
            })

            // The caller's listener is added after the internal one.
            listener?.let {
                animatorSet.addListener(it)
            }

            animatorSet.interpolator = interpolator
            // All alpha and translation animators run together over 500 ms.
            animatorSet.duration = 500
            // Animators that are no longer started are pruned before the new ones are added.
            activeAnimators.removeAll { !it.isStarted }
            activeAnimators.addAll(animatorsList)
            animatorSet.playTogether(animatorsList)
            animatorSet.start()
        } catch (e: Exception) {
            // On failure the views are shown at once without animation.
            CrashReporter.logError(e)
            showViews(views)
        }
    }

    protected fun animateGroupIn(
        group: Group,
        parent: ConstraintLayout,
        listener: AnimatorListenerAdapter?
    ) {
        if (!isSafeToUpdateUi()) return
        val animatorSet = AnimatorSet()
        groupAnimators.clear()
        // Referenced ids are resolved against the parent; a lookup that throws is logged and
        // skipped, and null results are dropped by mapNotNull.
        val views = group.referencedIds.toList().mapNotNull {
            try {
                parent.getViewById(it)
            } catch (e: Throwable) {
                CrashReporter.logException(e)
                null
            }
        }

        views.forEach { view ->
            view.alpha = 0f
            val alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
            groupAnimators.add(alphaAnimator)

            // Group members slide in horizontally from 100 pixels to the right, unlike
            // animateViewsIn, which slides vertically.
            val translationXAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 100f, 0f)
            groupAnimators.add(translationXAnimator)
            view.visibility = View.VISIBLE
        }

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The final state is applied to the Group itself, not to each referenced view.
                showGroup(group)
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                showGroup(group)
            }
        })

        listener?.let {
            animatorSet.addListener(listener)
        }

        animatorSet.interpolator = interpolator
        animatorSet.duration = 500
        animatorSet.playTogether(groupAnimators)
        animatorSet.start()
    }
}

/*
 * Forwards androidx transition events to the activity, along with the model and flag given at
 * construction. On start it calls handleTransitionStart and then syncTransitionState. End and
 * cancel share one sequence: handleTransitionEnd, syncTransitionState, then completeTransition.
 */
package com.obvivio.onboarding_growth_flow

/**
 * Transition listener for the onboarding loading activity.
 */
class OnboardingTransitionListener(
    private val activity: OnboardingLoadingActivity,
    private val model: OnboardingUiDataModel,
    private val flag: Boolean,
) : androidx.transition.TransitionListenerAdapter() {
    override fun onTransitionStart(transition: androidx.transition.Transition) {
        super.onTransitionStart(transition)
        activity.handleTransitionStart(model, flag)
        activity.syncTransitionState()
    }

    override fun onTransitionEnd(transition: androidx.transition.Transition) {
        activity.handleTransitionEnd(flag)
        activity.syncTransitionState()
        activity.completeTransition()
    }

    override fun onTransitionCancel(transition: androidx.transition.Transition) {
        super.onTransitionCancel(transition)
        // A cancel is handled like a normal end, so the activity still completes the transition.
        activity.handleTransitionEnd(flag)
        activity.syncTransitionState()
        activity.completeTransition()
    }
}

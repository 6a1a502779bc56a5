package com.obvivio.basic.ralritix.presentation.activity;

/**
 * Implemented by the generated component. The ralritix BaseBindingActivity casts its component
 * to this type and calls it once per instance.
 */
public interface CoachGroupSelectionActivityInjector {
    void injectCoachGroupSelectionActivity(CoachGroupSelectionActivity CoachGroupSelectionActivity);
}

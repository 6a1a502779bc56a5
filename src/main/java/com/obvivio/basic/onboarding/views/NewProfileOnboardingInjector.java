/*
 * Lets a component inject the dependencies of a NewProfileOnboardingActivity.
 */
package com.obvivio.basic.onboarding.views;

public interface NewProfileOnboardingInjector {
    void injectActivity(NewProfileOnboardingActivity activity);
}

package com.obvivio.basic.onboarding

import onboardingdomain.OnboardingNavigator

/** The app's onboarding navigator. */
class OnboardingNavigatorImpl : OnboardingNavigator

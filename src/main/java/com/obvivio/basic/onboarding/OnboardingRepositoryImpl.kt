package com.obvivio.basic.onboarding

import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.persistence.OnboardingPreference
import com.obvivio.basic.utils.Profile
import onboardingdomain.OnboardingRepository

/** Onboarding data over the profile, the onboarding preferences and the feature flags. */
class OnboardingRepositoryImpl(
    private val profile: Profile,
    private val onboardingPreference: OnboardingPreference,
    private val featureFlags: FeatureFlagPreferences
) : OnboardingRepository

package onboardingdomain

/** Navigation out of onboarding, bound for Koin by the app module. */
interface OnboardingNavigator

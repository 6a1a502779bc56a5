package onboardingdomain

/** Onboarding data of the signed-in user, bound for Koin by the app module. */
interface OnboardingRepository

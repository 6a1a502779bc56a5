package onboarding.coach

/**
 * Variant types accepted by [CoachIdResolver]; any other variant type resolves to 0.
 */
val validCoachIds = listOf(2, 1, 3, 4)

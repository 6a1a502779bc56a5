package model

/**
 * One past referral as the history lists it: who was referred ([title]), when ([subtitle]), and
 * its status (redeemed, pending ...) with the text that explains it.
 */
data class PastReferral(
    val title: String,
    val subtitle: String,
    val status: String,
    val statusDescription: String?
)

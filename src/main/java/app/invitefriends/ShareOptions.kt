/*
 * Pairs a required referral code with nullable copy and share buttons.
 */
package app.invitefriends

data class ShareOptions(
    val copyCodeButton: CopyCodeButton?,
    val referralCode: String,
    val shareCodeButton: ShareCodeButton?,
)

package screen

/**
 * Each nested object is one screen and carries its fixed name in currentScreen.
 */
public abstract class Screen(public val currentScreen: String) {
    public object ApplyReferralCodeScreen : Screen("apply_referral_code")
    public object SuccessWithCreditsScreen : Screen("success_with_credits")
}

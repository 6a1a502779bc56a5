package checkoutmodels

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.locale.CurrencyInfo
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.payment.models.PlanAvailability
import payment.ReferralInfo

/**
 * The server's summary for checking out one plan: the user's locale and currency, whether the plan
 * can still be bought, and the credits (upgrade credits, wallet balance) that lower its price.
 */
class CheckoutSummaryResponse {
    @SerializedName("user_locale")
    val userLocale: UserLocalePostData? = null

    @SerializedName("currency_info")
    val currencyInfo: CurrencyInfo? = null

    @SerializedName("plan_availability")
    val planAvailability: PlanAvailability? = null

    @SerializedName("upgrade_credits")
    val upgradeCredits: Float = 0f

    @SerializedName("wallet_balance")
    val walletBalance: Float = 0f

    @SerializedName("referral_info")
    val referralInfo: ReferralInfo? = null
}

/*
 * Gson model of the payment info reply: wallet and upgrade credits, currency, user location, plan
 * availability and optional referral rewards. Each property maps to the JSON key in its
 * SerializedName, and only planAvailability has no default.
 */
package payment

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.locale.CurrencyInfo
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.payment.models.PlanAvailability

class PaymentInfoResponse(
    @SerializedName("wallet_credits")
    var walletCredits: Int = 0,

    @SerializedName("upgrade_credits")
    var upgradeCredits: Float = 0f,

    @SerializedName("currency_info")
    var currencyInfo: CurrencyInfo? = null,

    @SerializedName("location")
    var userLocation: UserLocalePostData? = null,

    @SerializedName("plan_availability_info")
    var planAvailability: PlanAvailability,

    @SerializedName("referral_rewards")
    var referralRewards: ReferralInfo? = null
)

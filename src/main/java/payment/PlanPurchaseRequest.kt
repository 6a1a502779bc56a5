/*
 * Gson request body for buying a plan. It carries the chosen PlanOptions2, the amount, contact and
 * platform details, coupon and referral codes, selected experts and gateways. Nullable fields
 * default to null and the three Boolean flags default to false, so a caller sets only what it
 * needs. PaymentGateway nests this object under plan_info.
 */
package payment

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their JSON keys: ignoreUserSubscriptionEligibility is sent as
 * ignore_user_eligibility, and isPhoneNumberVerificationRequired as check_phone_number_verified.
 */
class PlanPurchaseRequest(
    @SerializedName("plan_options")
    var planOptions: PlanOptions2? = null,

    @SerializedName("amount")
    var amount: String? = null,

    @SerializedName("phone_no")
    var phoneNo: String? = null,

    @SerializedName("planName")
    var planName: String? = null,

    @SerializedName("tag")
    var tag: String? = null,

    @SerializedName("wallet_credits")
    var walletCredits: Int? = null,

    @SerializedName("referral_code")
    var referralCode: String? = null,

    @SerializedName("device_platform")
    var devicePlatform: String? = null,

    @SerializedName("payment_type")
    var paymentType: Int? = null,

    @SerializedName("state")
    var state: String? = null,

    @SerializedName("coupon_code")
    var couponCode: String? = null,

    @SerializedName("selected_experts")
    var selectedExperts: List<String>? = null,

    @SerializedName("gateways")
    var gateways: String? = null,

    @SerializedName("is_recurring")
    var isRecurring: Boolean = false,

    @SerializedName("ignore_user_eligibility")
    var ignoreUserSubscriptionEligibility: Boolean = false,

    @SerializedName("check_phone_number_verified")
    var isPhoneNumberVerificationRequired: Boolean = false,

    /** The order and payment ids of a stored Play purchase, read when its purchase is retried; null (not sent) until set. */
    @SerializedName("order_id")
    var orderId: String? = null,

    @SerializedName("payment_id")
    var paymentId: String? = null
)

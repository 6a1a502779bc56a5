package checkout

import android.net.Uri

/**
 * Builds the address of the backend's web checkout page for a plan, used when payment runs in the
 * web view instead of an in-app gateway.
 */
object WebCheckoutUrlHelper {

    @JvmStatic
    fun getCheckoutUrl(baseUrl: String, planId: Int, months: Int, couponCode: String?): String {
        val builder = Uri.parse(baseUrl.trimEnd('/') + "/payment/checkout/web/").buildUpon()
            .appendQueryParameter("plan_id", planId.toString())
            .appendQueryParameter("months", months.toString())
        if (!couponCode.isNullOrBlank()) {
            builder.appendQueryParameter("coupon_code", couponCode)
        }
        return builder.build().toString()
    }
}

/*
 * Builds the web payment URL from a base URL, a plan, a number of months and an optional coupon.
 */
package payment3

import java.net.URLEncoder

object PaymentUrlBuilder {
    fun buildUrl(baseUrl: String, planId: Int, months: Int, couponCode: String?): String {
        return buildString {
            append(baseUrl)
            append("/payment/web?plan_id=")
            append(planId)
            append("&months=")
            append(months)
            // Null or blank coupons are left out. Others are URL-encoded, so "A B" becomes A+B.
            if (!couponCode.isNullOrBlank()) {
                append("&coupon_code=")
                append(URLEncoder.encode(couponCode, "UTF-8"))
            }
        }
    }
}

/*
 * Gson model for a referral result with credits, message, status, incentive type and nested
 * referrer details.
 */
package referral

import com.google.gson.annotations.SerializedName

class ReferralInfo {
    /**
     * Stays 0 when the key is absent, because Gson fills fields after the no-arg constructor runs.
     */
    @SerializedName("credits")
    var credits = 0

    @SerializedName("message")
    var message: String? = null

    @SerializedName("referrer_info")
    var referrerInfo: ReferrerInfo? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("incentive_type")
    var incentiveType: String? = null

    /**
     * A nested class, not an inner one, so Gson can build it without an outer instance.
     */
    class ReferrerInfo {
        @SerializedName("user_email")
        var userEmail: String? = null

        @SerializedName("user_name")
        var userName: String? = null
    }
}

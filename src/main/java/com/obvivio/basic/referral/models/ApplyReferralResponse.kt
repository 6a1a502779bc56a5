/*
 * Gson model for the reply to applying a referral code: status, incentive type, referrer name and
 * email, credits and a message. Only credits is readable from outside. It is 0 when the field is
 * absent, and its setter is private.
 */
package com.obvivio.basic.referral.models

import com.google.gson.annotations.SerializedName

class ApplyReferralResponse {
    @SerializedName("status")
    private var status: String? = null

    @SerializedName("incentive_type")
    private var incentiveType: String? = null

    @SerializedName("referrer_info")
    private var referrerInfo: ReferrerInfo? = null

    @SerializedName("credits")
    var credits = 0
        private set

    @SerializedName("message")
    private var message: String? = null

    class ReferrerInfo {
        @SerializedName("user_name")
        private var userName: String? = null

        @SerializedName("user_email")
        private var userEmail: String? = null
    }
}

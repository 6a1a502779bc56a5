/*
 * Models the JSON for a billing choice screen, parsed with Gson: a header, subtext and a list of
 * options, each carrying payment methods keyed by country code. The SerializedName annotations
 * target backing fields because Gson reads fields.
 */
package billing.userchoice

import com.google.gson.annotations.SerializedName

data class UserChoiceBillingInfo(
    @field:SerializedName("header") val header: String,
    @field:SerializedName("subtext") val subtext: String,
    @field:SerializedName("options") val options: List<BillingOption>,
) {
    data class BillingOption(
        @field:SerializedName("icon_url") val icon_url: String,
        @field:SerializedName("title") val title: String,
        @field:SerializedName("payment_methods") val methods: Map<String, PaymentMethod>,
        @field:SerializedName("is_google") val isGoogle: Boolean
    ) {
        /**
         * Looks up the method for the given country code and returns null when the map has no
         * entry for it.
         */
        fun getPaymentMethod(countryCode: String): PaymentMethod? {
            return methods[countryCode]
        }

        override fun toString(): String {
            return "Option(icon_url=$icon_url, title=$title, methods=$methods, isGoogle=$isGoogle)"
        }
    }

    data class PaymentMethod(
        @field:SerializedName("image") val image: String,
        @field:SerializedName("count") val count: Int
    ) {
        override fun toString(): String {
            return "PaymentMethod(image=$image, count=$count)"
        }
    }

    override fun toString(): String {
        return "UserChoiceBillingUIInfo(header=$header, subtext=$subtext, options=$options)"
    }
}

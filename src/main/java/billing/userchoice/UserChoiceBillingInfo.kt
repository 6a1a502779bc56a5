package billing.userchoice

import com.google.gson.annotations.SerializedName as c

data class UserChoiceBillingInfo(
    @field:c("header") val header: String,
    @field:c("subtext") val subtext: String,
    @field:c("options") val options: List<BillingOption>,
) {
    data class BillingOption(
        @field:c("icon_url") val icon_url: String,
        @field:c("title") val title: String,
        @field:c("payment_methods") val methods: Map<String, PaymentMethod>,
        @field:c("is_google") val isGoogle: Boolean
    ) {
        /**
         * Exact key lookup on the map; returns null when the country code has no entry, so callers
         * must handle absence.
         */
        fun getPaymentMethod(countryCode: String): PaymentMethod? {
            return methods[countryCode]
        }

        /**
         * Prints under the label "Option" rather than the class name.
         */
        override fun toString(): String {
            return "Option(icon_url=$icon_url, title=$title, methods=$methods, isGoogle=$isGoogle)"
        }
    }

    data class PaymentMethod(
        @field:c("image") val image: String,
        @field:c("count") val count: Int
    ) {
        override fun toString(): String {
            return "PaymentMethod(image=$image, count=$count)"
        }
    }

    override fun toString(): String {
        // Prints as UserChoiceBillingUIInfo, not the class name, so log searches must use this
        // label.
        return "UserChoiceBillingUIInfo(header=$header, subtext=$subtext, options=$options)"
    }
}

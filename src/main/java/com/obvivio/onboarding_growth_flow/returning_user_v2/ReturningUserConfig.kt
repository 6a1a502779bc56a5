package com.obvivio.onboarding_growth_flow.returning_user_v2

import com.google.gson.annotations.SerializedName

/**
 * Every level is nullable. Reading a deeplink needs null checks through configs, each Config, and
 * topSkipCta.
 */
data class ReturningUserConfig(
    /**
     * List of configuration objects.
     */
    @SerializedName("configs")
    val configs: List<Config>? = null
) {
    /**
     * Configuration object containing top skip CTA details.
     */
    data class Config(
        /**
         * The top skip call-to-action object.
         */
        @SerializedName("top_skip_cta")
        val topSkipCta: TopSkipCta? = null,
        /** The returning-user item: its value names the returning user's flow. */
        @SerializedName("item")
        val item: Item? = null
    )

    data class Item(
        @SerializedName("value")
        val value: String? = null
    )

    /**
     * Contains the deeplink information for top skip CTA.
     */
    data class TopSkipCta(
        /**
         * The deeplink URL for top skip CTA.
         */
        @SerializedName("deeplink")
        val deeplink: String? = null
    )
}

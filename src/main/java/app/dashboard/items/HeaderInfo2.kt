/*
 * Header model with a profile image, initial letter, deeplink and an optional freemium header.
 */
package app.dashboard.items

data class HeaderInfo2(
    val profileImageUrl: String?,
    val userFirstLetter: String,
    val deeplink: String,
    val freemium: FreemiumHeader? = null,
) {
    companion object {
        /**
         * Builds a new fallback instance, and freemium stays null through its default.
         */
        fun default(): HeaderInfo2 = HeaderInfo2(
            profileImageUrl = null,
            userFirstLetter = "",
            deeplink = "hmein://activity/more"
        )
    }
}

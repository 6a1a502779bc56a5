/*
 * Closed set of row kinds a referral rewards list can show, so a when over it can be exhaustive.
 */
package app.referral2

sealed class ReferralItem {
    data class ReferralBannerItem(
        val iconUrl: String?,
        val referralText: String,
        val bgColor: String?
    ) : ReferralItem()

    data class ReferralFooterItem(
        val footerText: String
    ) : ReferralItem()

    data class ReferralHeaderItem(
        val header: String
    ) : ReferralItem()

    /**
     * Groups many history rows into one list item.
     */
    data class ReferralRewardsHistoryList(
        val list: List<Data>
    ) : ReferralItem()
}

/*
 * Display-ready page: built list rows plus a non-null offset and a more-pages flag.
 */
package app.referral2

data class ReferralRewardsUiModel(
    val list: List<ReferralItem>,
    val offset: Int,
    val hasNextPage: Boolean,
)

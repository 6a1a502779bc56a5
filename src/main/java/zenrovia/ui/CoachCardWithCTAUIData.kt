/*
 * Holds display values for a coach card; the photo and the insurance text may be null.
 */
package zenrovia.ui

data class CoachCardWithCTAUIData(
    val id: Int,
    val photoUrl: String?,
    val fullName: String,
    val insuranceInfo: String?,
    val title: String,
    val subText: String
)

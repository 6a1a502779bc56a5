package zenrovia.ui

/**
 * The coach card with its schedule and home actions: the card's title, the optional insurance
 * line under it, the coach's photo (null shows the default avatar), name and sub text.
 */
data class CoachCardWithCTAsUiData(
    val title: String,
    val insuranceInfo: String?,
    val photoUrl: String?,
    val fullName: String,
    val subText: String,
)

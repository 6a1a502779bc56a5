package snap.explore.ui

/**
 * One health benefit of a recipe detail's meal (written from its callers: DalleRiaDetailViewModel
 * fills it from the detail's health benefit items, MealHealthInfoSection shows it as a card): the
 * ingredient it comes from as the card's title, and what it does for the body.
 */
data class MealHealthInfo(
    val nutrientName: String,
    val description: String,
)

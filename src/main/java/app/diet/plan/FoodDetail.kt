package app.diet.plan

/**
 * One food tag's detail as the food tag sheet shows it: the tag's title is its label, the subtitle
 * its value and the description its caption, with the tag's image.
 */
data class FoodDetail(
    val title: String,
    val subtitle: String,
    val description: String,
    val imageUrl: String,
) {
    val label: String get() = title
    val value: String get() = subtitle
    val caption: String get() = description
}

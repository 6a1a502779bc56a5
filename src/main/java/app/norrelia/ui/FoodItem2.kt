package app.norrelia.ui

/**
 * A picked food, identified by its id and name.
 */
data class FoodItem(
    val foodId: Long,
    val foodName: String,
) : java.io.Serializable

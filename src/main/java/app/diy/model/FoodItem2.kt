/*
 * Holds a food entry whose equality and hash use only id and name, so toggling liked or changing
 * the tag URL keeps it findable in hashed collections.
 */
package app.diy.model

class FoodItem2(
    val foodId: Long,
    val foodName: String,
    val imageUrl: String,
    var isLiked: Boolean,
    var foodTagUrl: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodItem2) return false
        if (foodId != other.foodId) return false
        if (foodName != other.foodName) return false
        return true
    }

    /**
     * Combines id and name with the usual 31 multiplier, the same fields equals compares.
     */
    override fun hashCode(): Int {
        var result = foodId.hashCode()
        result = 31 * result + foodName.hashCode()
        return result
    }
}

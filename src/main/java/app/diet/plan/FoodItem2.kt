/*
 * List row that is a food, a category heading or a view-more entry, compared only by identity
 * fields.
 */
package app.diet.plan

class FoodItem2(
    val foodId: Long,
    val foodName: String,
    val imageUrl: String,
    val isCategoryName: Boolean,
    val isViewMoreItem: Boolean,
    val categoryId: String,
    val categoryName: String,
    var isLiked: Boolean = false,
    val tagIconUrl: String? = null,
) {

    /**
     * Optional impression event set after construction; not used by equals or hashCode.
     */
    var detail: FoodImpressionEvent? = null

    /**
     * Ignores the name, image, tag, isLiked and detail fields, so toggling a like keeps the item
     * equal, while the same foodId under two categoryIds stays distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FoodItem2) return false

        if (foodId != other.foodId) return false
        if (categoryId != other.categoryId) return false
        if (isCategoryName != other.isCategoryName) return false
        if (isViewMoreItem != other.isViewMoreItem) return false
        return true
    }

    /**
     * Mixes the same four fields that equals compares, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = foodId.hashCode()
        result = 31 * result + isCategoryName.hashCode()
        result = 31 * result + isViewMoreItem.hashCode()
        result = 31 * result + categoryId.hashCode()
        return result
    }
}

/*
 * Food entry whose equality and hash use only foodId and foodName, so items differing just in
 * isLiked or foodNameId compare equal.
 */
package ralvavia.data.model

class FoodItem2(val foodId: Long, val foodName: String, val isLiked: Boolean = false, val foodNameId: Long? = null) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as FoodItem2

		if (foodId != other.foodId) return false
		if (foodName != other.foodName) return false

		return true
	}

	override fun hashCode(): Int {
		var result = foodId.hashCode()
		// Combines the same two fields that equals checks, keeping hash and equality consistent.
		result = 31 * result + foodName.hashCode()
		return result
	}
}

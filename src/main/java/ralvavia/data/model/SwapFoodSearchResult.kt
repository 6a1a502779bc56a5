/*
 * Gson model of a food search hit. Equality and hash use foodId and foodNameId and ignore
 * foodName, so two hits with the same ids but different names count as one.
 */
package ralvavia.data.model

import com.google.gson.annotations.SerializedName

internal class SwapFoodSearchResult {
	@SerializedName("food_id")
	var foodId: Long = 0L
		private set

	@SerializedName("food_name")
	lateinit var foodName: String
		private set

	@SerializedName("food_name_id")
	var foodNameId: Long? = null
		private set

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as SwapFoodSearchResult

		if (foodId != other.foodId) return false
		if (foodNameId != other.foodNameId) return false

		return true
	}

	override fun hashCode(): Int {
		var result = foodId.hashCode()
		// A null foodNameId hashes as 0.
		result = 31 * result + (foodNameId?.hashCode() ?: 0)
		return result
	}
}

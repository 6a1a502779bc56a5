/*
 * Holds one food search hit. Its equality and hash use only foodId and foodNameId, so foodName is
 * ignored.
 */
package food.model

import com.google.gson.annotations.SerializedName

class NetworkSearchResult(
    @SerializedName("food_id") var foodId: Long,
    @SerializedName("food_name") var foodName: String,
    @SerializedName("food_name_id") var foodNameId: Long?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as NetworkSearchResult

        if (foodId != other.foodId) return false
        // A null foodNameId matches only another null.
        if (foodNameId != other.foodNameId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = foodId.hashCode()
        // A null foodNameId hashes as 0, which keeps the hash consistent with equals.
        result = 31 * result + (foodNameId?.hashCode() ?: 0)
        return result
    }
}

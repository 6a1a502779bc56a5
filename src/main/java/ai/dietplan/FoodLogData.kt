/*
 * Holds one logged food entry and defines what makes two entries the same. Equality and hashing
 * use only meal type, food id, food name, measure id and measure name, and ignore server id, local
 * id and quantity.
 */
package ai.dietplan

class FoodLogData(
    val serverId: Long,
    val localId: Long,
    val mealType: Int,
    val foodId: Long,
    val foodName: String,
    val measureId: Long,
    val measureName: String,
    val quantity: Double,
) {

    override fun equals(other: Any?): Boolean {
        if (other is FoodLogData) {
            return matches(
                other.mealType,
                other.foodId,
                other.foodName,
                other.measureId,
                other.measureName
            )
        }
        return false
    }

    /**
     * Names are compared after trimming and ignoring case, so "Rice " with measure "Cup" matches
     * "rice" with "cup" when the ids and meal type agree.
     */
    fun matches(
        mealType: Int,
        foodId: Long,
        foodName: String,
        measureId: Long,
        measureName: String,
    ): Boolean {
        return (this.foodId == foodId
                && this.foodName.trim().equals(foodName.trim(), ignoreCase = true)
                && this.measureId == measureId
                && this.mealType == mealType
                && this.measureName.trim().equals(measureName.trim(), ignoreCase = true))
    }

    /**
     * Built from the same five fields as matches(), so entries that equals() treats as equal get
     * the same hash.
     */
    override fun hashCode(): Int {
        var result = mealType
        result = 31 * result + foodId.hashCode()
        // names are hashed in the same trimmed, case-insensitive form that matches() compares
        result = 31 * result + foodName.trim().lowercase().hashCode()
        result = 31 * result + measureId.hashCode()
        result = 31 * result + measureName.trim().lowercase().hashCode()
        return result
    }

    override fun toString(): String {
        return "FoodLogData(serverId=$serverId, localId=$localId, mealType=$mealType, foodId=$foodId, foodName=$foodName, measureId=$measureId, measureName=$measureName, quantity=$quantity)"
    }


}

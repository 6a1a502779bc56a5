/*
 * List row describing one logged food: its name, timing, measure, calories, log id and meal type,
 * plus an optional logging source and snap data. All values are fixed at construction except
 * showRoundedCorner. Callers must handle the null logging source and snap data.
 */
package lanletor.items

import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.mealtype.MealTypeInterface

data class FoodLogItem(
    override val groupId: Int,
    private val foodName: String,
    private val foodTiming: String,
    private val foodMeasure: String,
    private val calories: Float,
    private val foodLogId: Long,
    private val mealType: MealTypeInterface.MealType,
    private val loggingSource: FoodLoggingSource?,
    private val snapData: SnapData?,
    private var showRoundedCorner: Boolean
) : LanleTorItem() {

    fun getFoodName(): String {
        return foodName
    }

    fun getFoodTiming(): String {
        return foodTiming
    }

    fun getFoodMeasure(): String {
        return foodMeasure
    }

    fun getCalories(): Float {
        return calories
    }

    fun getFoodLogId(): Long {
        return foodLogId
    }

    fun isShowRoundedCorner(): Boolean {
        return showRoundedCorner
    }

    /**
     * showRoundedCorner is a primary-constructor property of a data class, so changing it also
     * changes equals and hashCode for this item.
     */
    fun setShowRoundedCorner(showRoundedCorner: Boolean) {
        this.showRoundedCorner = showRoundedCorner
    }

    fun getMealType(): MealTypeInterface.MealType {
        return mealType
    }

    fun getLoggingSource(): FoodLoggingSource? {
        return loggingSource
    }

    fun getSnapData(): SnapData? {
        return snapData
    }
}

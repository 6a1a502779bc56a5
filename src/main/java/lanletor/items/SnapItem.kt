package lanletor.items

import com.obvivio.mealtype.MealTypeInterface

/**
 * Carries a meal type, its tracked food count and snap image data under a group id.
 */
data class SnapItem(
    override val groupId: Int,
    val noOfTrackedFoods: Int,
    val mealType: MealTypeInterface.MealType,
    val snapImageData: List<SnapData>
) : LanleTorItem()

/*
 * Request body for toggling a like on a meal or a tip, keyed by request id, date and meal type.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName
import com.ixtevo.ai_diet_plan.data.model.LikeStatus
import com.ixtevo.ai_diet_plan.data.model.MealType

data class LikeTogglePostBody(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("meal_type")
    val mealType: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("is_tip")
    val isTip: Boolean
) {
    /**
     * Builds the body from typed values, storing the meal type's int type and the like status's
     * status string, so callers never pass raw codes.
     */
    companion object Factory {
        fun create(
            requestId: String,
            date: String,
            mealType: MealType,
            likeStatus: LikeStatus,
            isTip: Boolean
        ) = LikeTogglePostBody(
            requestId = requestId,
            date = date,
            mealType = mealType.type,
            status = likeStatus.status,
            isTip = isTip
        )
    }

}

/*
 * Config wrapping a nested CpDietPlan that holds a single integer question id.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

data class PlanRatingScreenAppConfig(
    @SerializedName("cp_dietplan") val cpDietPlan: CpDietPlan,
) {
    data class CpDietPlan(
        @SerializedName("fenlalio_question_id") val fenlalioQuestionId: Int
    )
}

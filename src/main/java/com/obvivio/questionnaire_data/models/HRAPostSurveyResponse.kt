/*
 * Gson model holding a score and eligible plan ids, both private, defaulting to 0 and empty.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

class HRAPostSurveyResponse {
        @SerializedName("score")
        private var score = 0

        @SerializedName("eligible_plan_ids")
        private var eligiblePlanIds: List<Int> = emptyList()
    }

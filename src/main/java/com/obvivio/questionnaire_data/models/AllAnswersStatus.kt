/*
 * Holds one Gson-mapped boolean from is_all_answer_given, default false.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

class AllAnswersStatus {
    @SerializedName("is_all_answer_given")
    var isAllAnswerGiven: Boolean = false
}

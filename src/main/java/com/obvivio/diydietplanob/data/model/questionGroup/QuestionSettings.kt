/*
 * Gson model of the group's question definitions; it shares QuestionGroupResponse's JSON keys but
 * holds question wording and options, not answers.
 */
package com.obvivio.diydietplanob.data.model.questionGroup

import com.google.gson.annotations.SerializedName

class QuestionSettings(
    @SerializedName("diet_preference_extra_info") val dietPreferenceExtraInfo: DietPreferenceExtraInfo? = null,
    @SerializedName("eat_out_frequency") val eatOutFrequently: QuestionDetail? = null,
    @SerializedName("stay_with") val stayWith: QuestionDetail? = null,
    @SerializedName("tea_consumption_frequency") val teaConsumptionFrequency: QuestionDetail? = null,
)

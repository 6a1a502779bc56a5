/*
 * Gson model of the group's answers: extra-info text plus selected options for the eat-out,
 * stay-with and tea questions; all nullable, with data-class equality.
 */
package com.obvivio.diydietplanob.data.model.questionGroup

import com.google.gson.annotations.SerializedName

data class QuestionGroupResponse(
    @SerializedName("diet_preference_extra_info") val dietPreferenceExtraInfo: DietPreferenceExtraInfoResponse? = null,
    @SerializedName("eat_out_frequency") val eatOutFrequency: SelectedOptionBase? = null,
    @SerializedName("stay_with") val stayWith: SelectedOptionBase? = null,
    @SerializedName("tea_consumption_frequency") val teaConsumptionFrequency: SelectedOptionBase? = null,
)

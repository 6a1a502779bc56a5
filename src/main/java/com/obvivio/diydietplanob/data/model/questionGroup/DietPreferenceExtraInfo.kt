/*
 * Gson model for the extra-info question, holding its text, subtext and the answer read from
 * diet_preference_extra_info.
 */
package com.obvivio.diydietplanob.data.model.questionGroup

import com.google.gson.annotations.SerializedName

class DietPreferenceExtraInfo(
    @SerializedName("question_subtext") val questionSubtext: String? = null,
    @SerializedName("question_text") val questionText: String? = null,
    @SerializedName("diet_preference_extra_info") val answer: String? = null
)

/*
 * Gson model holding just the diet_preference_extra_info string as it arrives in a response.
 */
package com.obvivio.diydietplanob.data.model.questionGroup

import com.google.gson.annotations.SerializedName

class DietPreferenceExtraInfoResponse(
    @SerializedName("diet_preference_extra_info") val dietPreferenceExtraInfo: String? = null,
)

/*
 * Gson data class wrapping the selected_options list for one answered question.
 */
package com.obvivio.diydietplanob.data.model.questionGroup

import com.google.gson.annotations.SerializedName

data class SelectedOptionBase(
    @SerializedName("selected_options") val selectedOptions: List<SelectedOption>? = null,
)

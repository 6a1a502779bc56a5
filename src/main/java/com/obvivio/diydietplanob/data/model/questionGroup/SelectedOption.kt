/*
 * Gson model for one chosen option, identified by name and tag, both nullable.
 */
package com.obvivio.diydietplanob.data.model.questionGroup

import com.google.gson.annotations.SerializedName

class SelectedOption(
    @SerializedName("name") val name: String? = null,
    @SerializedName("tag") val tag: String? = null,
)

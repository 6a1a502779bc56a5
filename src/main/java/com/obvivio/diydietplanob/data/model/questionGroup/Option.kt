/*
 * One Gson-parsed answer choice; isSelected defaults to false but is nullable, so null must still
 * be handled.
 */
package com.obvivio.diydietplanob.data.model.questionGroup

import com.google.gson.annotations.SerializedName

class Option(
    @SerializedName("is_selected") val isSelected: Boolean? = false,
    @SerializedName("name") val name: String? = null,
    @SerializedName("tag") val tag: String? = null
)

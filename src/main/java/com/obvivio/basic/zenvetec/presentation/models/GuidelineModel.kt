/*
 * Gson model for a guideline entry: icon, title and description, each defaulting to an empty
 * string.
 */
package com.obvivio.basic.zenvetec.presentation.models

import com.google.gson.annotations.SerializedName

class GuidelineModel(
    @SerializedName("icon") var icon: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("description") var description: String = ""
)

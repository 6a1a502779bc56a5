/*
 * Holds an expert's qualifications and specializations as two separate lists of plain strings.
 */
package com.obvivio.basic.expert_selection.model

import com.google.gson.annotations.SerializedName

data class OtherDescriptionJson(

    @SerializedName("qualifications")
    val qualifications: List<String>,

    @SerializedName("specializations")
    val specializations: List<String>
)

/*
 * Gson model for a named section and its list of yoga items, read from the name and workout_list
 * keys.
 */
package com.obvivio.basic.zenvetec.data.models

import com.google.gson.annotations.SerializedName

class SectionItem(
    @SerializedName("name") val sectionName: String? = "",
    @SerializedName("workout_list") var yogaInfoItemList: List<YogaInfoItem>? = emptyList()
)

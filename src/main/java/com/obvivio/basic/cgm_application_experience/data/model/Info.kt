/*
 * Gson fills this info block from JSON, putting the "title" key into text and each questions_info
 * entry into QuestionInfo.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("questions_info")
    val QuestionInfo: List<QuestionsInfo>? = null,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("title")
    val text: String? = null
)

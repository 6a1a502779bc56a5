/*
 * Gson model for the prompts and question text read from "prompts" and "question_text", which
 * default to an empty list and null.
 */
package com.obvivio.basic.zenrovia.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.models.Prompt

data class RiaData(
    @SerializedName("prompts")
    val prompts: List<Prompt> = emptyList(),

    @SerializedName("question_text")
    val questionText: String? = null
)

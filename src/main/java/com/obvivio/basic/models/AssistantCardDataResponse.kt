/*
 * Gson response of assistant prompts and question text, both nullable and defaulting to null.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class AssistantCardDataResponse(
    @field:SerializedName("prompts")
    val prompts: List<Prompt>? = null,
    @field:SerializedName("question_text")
    val questionText: String? = null
)

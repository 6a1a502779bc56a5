/*
 * Holds a title and a list of text lines, and either stays null when absent.
 */
package com.obvivio.basic.free_consultations.questions_flow.data.model

import com.google.gson.annotations.SerializedName

class Expectations(
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: List<String>? = null
)

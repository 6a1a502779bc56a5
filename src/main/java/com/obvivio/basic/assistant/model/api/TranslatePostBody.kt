package com.obvivio.basic.assistant.model.api

import com.google.gson.annotations.SerializedName

//Used for Serializing
class TranslatePostBody(
    @SerializedName("q")
    private val text: String? = null,
    @SerializedName("target")
    private val targetLang: String? = null
)

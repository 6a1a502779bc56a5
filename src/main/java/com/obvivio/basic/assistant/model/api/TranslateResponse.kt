/*
 * Gson model for a translation response: data holds a translations list, and each entry has
 * translatedText and a private detectedSourceLanguage.
 */
package com.obvivio.basic.assistant.model.api

import com.google.gson.annotations.SerializedName

/**
 * This model is captured after deserializing.
 */
class TranslateResponse {

    /**
     * Stays null when the JSON lacks a data field.
     */
    @SerializedName("data")
    val data: Data? = null

    class Data {
        @SerializedName("translations")
        val translations: List<Translations>? = null
    }

    class Translations {
        @SerializedName("translatedText")
        val translatedText: String? = null

        @SerializedName("detectedSourceLanguage")
        private val detectedSourceLanguage: String? = null
    }
}

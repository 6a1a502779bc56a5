/*
 * Gson model of a translation reply, nesting data, then a translations list, then per-item
 * translatedText. Every level is nullable, so readers must null-check each step.
 */
package app.translation

import com.google.gson.annotations.SerializedName

class TranslateResponse {

    @SerializedName("data")
    var data: TranslationData? = null
        private set

    class TranslationData {
        @SerializedName("translations")
        var translations: List<Translation>? = null
            private set
    }

    class Translation {

        @SerializedName("translatedText")
        var translatedText: String? = null
            private set

        @SerializedName("detectedSourceLanguage")
        private var detectedSourceLanguage: String? = null

    }

}

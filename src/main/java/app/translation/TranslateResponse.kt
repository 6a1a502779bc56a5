package app.translation

/**
 * Every level is nullable, so read data, translations and translatedText with null checks.
 */
class TranslateResponse {

    @ed.c("data")
    var data: TranslationData? = null
        private set

    class TranslationData {
        @ed.c("translations")
        var translations: List<Translation>? = null
            private set
    }

    class Translation {

        @ed.c("translatedText")
        var translatedText: String? = null
            private set

        @ed.c("detectedSourceLanguage")
        private var detectedSourceLanguage: String? = null

    }

}

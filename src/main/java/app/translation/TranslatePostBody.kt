package app.translation

/**
 * Both values are null unless passed in when constructed.
 */
class TranslatePostBody(@field:ed.c("q")
                        private var text: String? = null, @field:ed.c("target")
                        private var targetLang: String? = null)

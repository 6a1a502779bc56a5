/*
 * Gson request body that sends text under "q" and the target language under "target"; both default
 * to null.
 */
package app.translation

import com.google.gson.annotations.SerializedName

class TranslatePostBody(@field:SerializedName("q")
                        private var text: String? = null, @field:SerializedName("target")
                        private var targetLang: String? = null)

/*
 * Gson maps the keys "screen", "text" and "cta_text" onto read-only fields exposed through
 * getters. Any missing key reads as null.
 */
package app.res2

import com.google.gson.annotations.SerializedName

class ReturningUserScreenConfig(
    @SerializedName("screen")
    private val screen: List<String>? = null,

    @SerializedName("text")
    private val text: String? = null,

    @SerializedName("cta_text")
    private val ctaText: String? = null
) {
    fun getScreens(): List<String>? {
        return screen
    }

    fun getText(): String? {
        return text
    }

    fun getCtaText(): String? {
        return ctaText
    }
}

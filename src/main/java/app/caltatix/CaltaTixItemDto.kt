/*
 * Gson mapping for one item of a JSON response, binding snake_case keys to properties through
 * @SerializedName.
 */
package app.caltatix

import com.google.gson.annotations.SerializedName

internal class CaltaTixItemDto {
    @SerializedName("id") var workoutId: Long = 0
    @SerializedName("thumbnail_url") var thumbnailUrl: String? = null
    @SerializedName("webview_url") var webviewUrl: String? = null
    /**
     * If the JSON has no title, reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("title") lateinit var title: String
    @SerializedName("subtitle") lateinit var subtitle: String
    @SerializedName("calorie_value") var calorieValue: Float = 0.toFloat()
}

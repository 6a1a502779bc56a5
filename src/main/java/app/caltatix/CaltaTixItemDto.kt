package app.caltatix

import com.google.gson.annotations.SerializedName as c

internal class CaltaTixItemDto {
    @c("id") var workoutId: Long = 0
    @c("thumbnail_url") var thumbnailUrl: String? = null
    @c("webview_url") var webviewUrl: String? = null
    @c("title") lateinit var title: String
    @c("subtitle") lateinit var subtitle: String
    @c("calorie_value") var calorieValue: Float = 0.toFloat()
}

package welvafen

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are non-null in Kotlin, though JSON parsing may still leave them null.
 */
data class IconText(
    @c("icon_url") val icon: String,
    @c("text") val text: String
)

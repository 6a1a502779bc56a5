/*
 * One element of the app_themes list, wrapping a nullable ThemeConfig under the "theme" key.
 */
package app.theme.config

import com.google.gson.annotations.SerializedName

class AppThemeConfigItem {
    @SerializedName("theme")
    var theme: ThemeConfig? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppThemeConfigItem) return false

        return theme == other.theme
    }

    /**
     * A null theme hashes to 0.
     */
    override fun hashCode(): Int = theme.hashCode()

    override fun toString(): String {
        return "AppThemeConfigItem(theme=$theme)"
    }
}

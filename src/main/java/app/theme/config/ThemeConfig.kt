package app.theme.config

class AppThemeConfigItem {
    @ed.c("theme")
    var theme: ThemeConfig? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppThemeConfigItem) return false

        return theme == other.theme
    }

    /**
     * A null theme hashes to 0, which agrees with equals when both themes are null.
     */
    override fun hashCode(): Int = theme.hashCode()

    override fun toString(): String {
        return "AppThemeConfigItem(theme=$theme)"
    }
}

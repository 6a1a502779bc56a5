/*
 * Holds one theme's colour values as nullable strings read from the JSON keys named in each
 * @SerializedName. The setters are private, so the values are filled in by Gson rather than by
 * callers. Equality, hashing and toString cover all seven fields, so two configs match only when
 * every colour string is equal.
 */
package app.theme.config

import com.google.gson.annotations.SerializedName

class ThemeConfig {
    @SerializedName("background_primary")
    var backgroundPrimary: String? = null
        private set

    @SerializedName("brand_primary")
    var brandPrimary: String? = null
        private set

    @SerializedName("brand_primary_tonal")
    var brandPrimaryTonal: String? = null
        private set

    @SerializedName("selected_tint_color")
    var selectedTintColor: String? = null
        private set

    @SerializedName("text_primary")
    var textPrimary: String? = null
        private set

    @SerializedName("text_secondary")
    var textSecondary: String? = null
        private set

    /**
     * Has no public getter, so it is read only by equals, hashCode and toString below.
     */
    @SerializedName("text_tertiary")
    private var textTertiary: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeConfig) return false

        return backgroundPrimary == other.backgroundPrimary &&
            brandPrimary == other.brandPrimary &&
            brandPrimaryTonal == other.brandPrimaryTonal &&
            selectedTintColor == other.selectedTintColor &&
            textPrimary == other.textPrimary &&
            textSecondary == other.textSecondary &&
            textTertiary == other.textTertiary
    }

    /**
     * Null fields hash to 0 through Kotlin's nullable hashCode, so a config with every field null
     * hashes to 0. Int overflow from the 31 multiplier wraps silently.
     */
    override fun hashCode(): Int {
        var result = backgroundPrimary.hashCode()
        result = 31 * result + brandPrimary.hashCode()
        result = 31 * result + brandPrimaryTonal.hashCode()
        result = 31 * result + selectedTintColor.hashCode()
        result = 31 * result + textPrimary.hashCode()
        result = 31 * result + textSecondary.hashCode()
        result = 31 * result + textTertiary.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThemeConfig(backgroundPrimary=$backgroundPrimary, brandPrimary=$brandPrimary, brandPrimaryTonal=$brandPrimaryTonal, selectedTintColor=$selectedTintColor, textPrimary=$textPrimary, textSecondary=$textSecondary, textTertiary=$textTertiary)"
    }
}

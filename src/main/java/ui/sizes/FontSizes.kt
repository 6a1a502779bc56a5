package ui.sizes

import androidx.compose.ui.unit.sp

/**
 * Font sizes use sp, which scales with the user's font setting, unlike dp.
 */
internal object FontSizes {
    /** Java-style access, as some callers write it. */
    val instance get() = this
    /** The apps and devices landing screen's names (upper case; their JVM getters are named apart from the lower-case ones). */
    @get:JvmName("getFontSize12Upper") val FontSize12 = 12.sp
    @get:JvmName("getFontSize14Upper") val FontSize14 = 14.sp
    @get:JvmName("getFontSize16Upper") val FontSize16 = 16.sp
    val size14 = 14.sp
    val size16 = 16.sp
    /** the returning-user screens' message text (welcome error, consultation retry). */
    val standard = 14.sp
    val message = 14.sp
    val size18 = 18.sp
    val fontSize14 = 14.sp
    val fontSize12 = 12.sp
    val fontSize10 = 10.sp
    val fontSize16 = 16.sp
    val fontSize18 = 18.sp
    /** Body text and the text of a full-width button (the water tag settings). */
    val body = 14.sp
    val button = 16.sp
    /** Body text (the snap home info banner's title) and its small secondary line. */
    val medium = 14.sp
    val small = 12.sp
    /** A bottom sheet's title and its rows (the snap review's meal picker). */
    val titleSize = 18.sp
    val titleFontSize = 18.sp
    val bodySize = 14.sp
    /** A card's title and its caption line (the IF home's cards). */
    val title = 16.sp
    /** Medium-large (a row's value) and large-large (a screen's header), as the IF nutrition review writes them. */
    val ML = 16.sp
    val LL = 20.sp
    val caption = 12.sp
    /** A list row's primary and secondary text (the snap internal dashboard's cards and snackbar). */
    val primaryTextSize = 16.sp
    val secondaryTextSize = 14.sp

    /** Screen titles: FontSizes.Title.large is a toolbar title. */
    /** the quiz intro's large subtitle. */
    internal object Heading {
        val large = 20.sp
    }

    internal object Title {
        val large = 20.sp
    }

    /**
     * The larger sizes are nested, so callers write FontSizes.LargeFontSizes.
     */
    internal object LargeFontSizes {
        /** Java-style access, as some callers write it. */
        val instance get() = this
        val fontSize24 = 24.sp
        val fontSize28 = 28.sp
        val fontSize20 = 20.sp
        val fontSize32 = 32.sp
        val size20 = 20.sp
    }

    /** The medium body size, written FontSizes.MediumFontSizes.fontSize14. */
    internal object MediumFontSizes {
        val fontSize14 = 14.sp
    }

    /** The default heading size, written FontSizes.Default.fontSize20. */
    internal object Default {
        val fontSize20 = 20.sp
    }
}

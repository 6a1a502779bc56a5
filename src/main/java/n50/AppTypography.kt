package n50

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Text sizes in sp of the design system, so they follow the user's font scale.
 */
object AppTypography {
    /** Java-style access, as some callers write it. */
    val instance get() = this

    val Body_MD: TextUnit = 14.sp
    val Body_SM: TextUnit = 14.sp
    val BtnPrimary: TextUnit = 14.sp
    val CARD_SUB_TITLE: TextUnit = 18.sp
    val CARD_TITLE: TextUnit = 18.sp
    val Regular14: TextUnit = 14.sp
    val body: TextUnit = 14.sp
    fun body(): TextUnit = 14.sp
    val bodyFontSize: TextUnit = 14.sp
    fun bodyFontSize(): TextUnit = 14.sp
    val bodySize: TextUnit = 14.sp
    fun bodySize(): TextUnit = 14.sp
    val bodyTextSize: TextUnit = 14.sp
    val buttonFontSize: TextUnit = 14.sp
    fun buttonFontSize(): TextUnit = 14.sp
    val buttonTextSize: TextUnit = 14.sp
    fun buttonTextSize(): TextUnit = 14.sp
    val buttonTextStyle: TextUnit = 14.sp
    val caption: TextUnit = 12.sp
    fun caption(): TextUnit = 12.sp
    fun captionFontSize(): TextUnit = 12.sp
    val captionSize: TextUnit = 12.sp
    fun captionSize(): TextUnit = 12.sp
    val chipFontSize: TextUnit = 12.sp
    fun chipTextSize(): TextUnit = 12.sp
    val descriptionTextSize: TextUnit = 14.sp
    fun detailSize(): TextUnit = 12.sp
    val disclaimerTextSize: TextUnit = 12.sp
    fun fontSize(): TextUnit = 14.sp
    fun header(): TextUnit = 18.sp
    val headerFontSize: TextUnit = 18.sp
    fun headerSize(): TextUnit = 18.sp
    fun heading(): TextUnit = 18.sp
    fun headingFontSize(): TextUnit = 18.sp
    fun headline(): TextUnit = 24.sp
    val ifPatternTitle: TextUnit = 18.sp
    val labelFontSize: TextUnit = 12.sp
    fun labelFontSize(): TextUnit = 12.sp
    fun labelTextSize(): TextUnit = 12.sp
    val large: TextUnit = 18.sp
    fun large(): TextUnit = 18.sp
    val placeholderSize: TextUnit = 12.sp
    fun primaryFontSize(): TextUnit = 14.sp
    fun progressSize(): TextUnit = 14.sp
    fun regular(): TextUnit = 14.sp
    fun secondaryFontSize(): TextUnit = 14.sp
    val small: TextUnit = 12.sp
    fun small(): TextUnit = 12.sp
    val subtitle: TextUnit = 18.sp
    fun subtitleFontSize(): TextUnit = 18.sp
    val subtitleSize: TextUnit = 18.sp
    fun subtitleSize(): TextUnit = 18.sp
    val subtitleTextSize: TextUnit = 18.sp
    fun tabLabel(): TextUnit = 12.sp
    fun tabLabelSize(): TextUnit = 12.sp
    val textSize: TextUnit = 14.sp
    fun textSize(): TextUnit = 14.sp
    val title: TextUnit = 18.sp
    fun title(): TextUnit = 18.sp
    val titleFontSize: TextUnit = 18.sp
    fun titleFontSize(): TextUnit = 18.sp
    val titleSize: TextUnit = 18.sp
    fun titleSize(): TextUnit = 18.sp

    object Display {
        fun regular(): TextUnit = 14.sp
    }

    object Heading {
        val Medium: TextUnit = 14.sp
    }

    object Headings {
    }

    object Label {
        fun fontSize(): TextUnit = 14.sp
    }

    object Palette {
        fun body(): TextUnit = 14.sp
        fun headerFontSize(): TextUnit = 18.sp
        val headerTextSize: TextUnit = 18.sp
        fun heading(): TextUnit = 18.sp
        val ifPatternHeadline: TextUnit = 24.sp
        fun primaryFontSize(): TextUnit = 14.sp
        val size24: TextUnit = 24.sp
        val textSize: TextUnit = 14.sp
        val title: TextUnit = 18.sp
        fun title(): TextUnit = 18.sp
        val titleSize: TextUnit = 18.sp
        fun titleSize(): TextUnit = 18.sp
        fun valueFontSize(): TextUnit = 14.sp
        fun valueSize(): TextUnit = 14.sp
    }

    object Text {
        val extraLarge: TextUnit = 18.sp
    }

    object Title {
        fun primarySize(): TextUnit = 14.sp
    }
}

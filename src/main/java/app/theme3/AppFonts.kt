package app.theme3

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.FontFamily

/**
 * The font families of the app's text; every role uses the system sans-serif family.
 */
object AppFonts {
    /** Java-style access, as some callers write it. */
    val instance get() = this
    /** The material3 type scale with every style in the app font family. */
    fun typography(): Typography = typography
    /** The Material 2 type scale in the app font family, the default of the Material 2 themes. */
    fun createTypography(): androidx.compose.material.Typography =
        androidx.compose.material.Typography(defaultFontFamily = fontFamily)

    val typography: Typography by lazy {
        val t = Typography()
        Typography(
            displayLarge = t.displayLarge.copy(fontFamily = fontFamily), displayMedium = t.displayMedium.copy(fontFamily = fontFamily),
            displaySmall = t.displaySmall.copy(fontFamily = fontFamily), headlineLarge = t.headlineLarge.copy(fontFamily = fontFamily),
            headlineMedium = t.headlineMedium.copy(fontFamily = fontFamily), headlineSmall = t.headlineSmall.copy(fontFamily = fontFamily),
            titleLarge = t.titleLarge.copy(fontFamily = fontFamily), titleMedium = t.titleMedium.copy(fontFamily = fontFamily),
            titleSmall = t.titleSmall.copy(fontFamily = fontFamily), bodyLarge = t.bodyLarge.copy(fontFamily = fontFamily),
            bodyMedium = t.bodyMedium.copy(fontFamily = fontFamily), bodySmall = t.bodySmall.copy(fontFamily = fontFamily),
            labelLarge = t.labelLarge.copy(fontFamily = fontFamily), labelMedium = t.labelMedium.copy(fontFamily = fontFamily),
            labelSmall = t.labelSmall.copy(fontFamily = fontFamily),
        )
    }

    val InterBold: FontFamily = FontFamily.SansSerif
    val InterRegular: FontFamily = FontFamily.SansSerif
    fun Main(): FontFamily = FontFamily.SansSerif
    fun black(): FontFamily = FontFamily.SansSerif
    fun getSuisseInt(): FontFamily = FontFamily.SansSerif
    val body: FontFamily = FontFamily.SansSerif
    fun body(): FontFamily = FontFamily.SansSerif
    fun bodyFamily(): FontFamily = FontFamily.SansSerif
    val bodyFont: FontFamily = FontFamily.SansSerif
    fun bodyFont(): FontFamily = FontFamily.SansSerif
    val bodyFontFamily: FontFamily = FontFamily.SansSerif
    fun bodyFontFamily(): FontFamily = FontFamily.SansSerif
    val bodyMedium: FontFamily = FontFamily.SansSerif
    val bold: FontFamily = FontFamily.SansSerif
    fun bold(): FontFamily = FontFamily.SansSerif
    fun boldFamily(): FontFamily = FontFamily.SansSerif
    fun boldFontFamily(): FontFamily = FontFamily.SansSerif
    val buttonFont: FontFamily = FontFamily.SansSerif
    fun buttonFont(): FontFamily = FontFamily.SansSerif
    fun buttonFontFamily(): FontFamily = FontFamily.SansSerif
    fun ctaFont(): FontFamily = FontFamily.SansSerif
    val defaultFontFamily: FontFamily = FontFamily.SansSerif
    fun defaultFontFamily(): FontFamily = FontFamily.SansSerif
    val emphasis: FontFamily = FontFamily.SansSerif
    fun emphasis(): FontFamily = FontFamily.SansSerif
    fun emphasisFamily(): FontFamily = FontFamily.SansSerif
    val family: FontFamily = FontFamily.SansSerif
    val fontFamily: FontFamily = FontFamily.SansSerif
    fun fontFamily(): FontFamily = FontFamily.SansSerif
    fun fontFamilyPrimary(): FontFamily = FontFamily.SansSerif
    fun fontFamilySecondary(): FontFamily = FontFamily.SansSerif
    fun headerFont(): FontFamily = FontFamily.SansSerif
    fun heading(): FontFamily = FontFamily.SansSerif
    fun headingFamily(): FontFamily = FontFamily.SansSerif
    fun headingFont(): FontFamily = FontFamily.SansSerif
    fun headingFontFamily(): FontFamily = FontFamily.SansSerif
    val inter: FontFamily = FontFamily.SansSerif
    val interFont: FontFamily = FontFamily.SansSerif
    fun interMedium(): FontFamily = FontFamily.SansSerif
    fun interRegular(): FontFamily = FontFamily.SansSerif
    fun labelFont(): FontFamily = FontFamily.SansSerif
    fun labelFontFamily(): FontFamily = FontFamily.SansSerif
    fun medium(): FontFamily = FontFamily.SansSerif
    val mediumFontFamily: FontFamily = FontFamily.SansSerif
    val mulishFontFamily: FontFamily = FontFamily.SansSerif
    fun numberFontFamily(): FontFamily = FontFamily.SansSerif
    val poppins: FontFamily = FontFamily.SansSerif
    val primary: FontFamily = FontFamily.SansSerif
    fun primary(): FontFamily = FontFamily.SansSerif
    val primaryFamily: FontFamily = FontFamily.SansSerif
    val primaryFont: FontFamily = FontFamily.SansSerif
    val primaryFontFamily: FontFamily = FontFamily.SansSerif
    fun primaryFontFamily(): FontFamily = FontFamily.SansSerif
    val regular: FontFamily = FontFamily.SansSerif
    fun regular(): FontFamily = FontFamily.SansSerif
    fun regularFamily(): FontFamily = FontFamily.SansSerif
    val regularFontFamily: FontFamily = FontFamily.SansSerif
    fun regularFontFamily(): FontFamily = FontFamily.SansSerif
    val robotoFont: FontFamily = FontFamily.SansSerif
    fun secondary(): FontFamily = FontFamily.SansSerif
    val secondaryFamily: FontFamily = FontFamily.SansSerif
    val secondaryFontFamily: FontFamily = FontFamily.SansSerif
    fun secondaryFontFamily(): FontFamily = FontFamily.SansSerif
    val semiBold: FontFamily = FontFamily.SansSerif
    fun semiBold(): FontFamily = FontFamily.SansSerif
    fun semibold(): FontFamily = FontFamily.SansSerif
    fun subtitleFamily(): FontFamily = FontFamily.SansSerif
    fun subtitleFont(): FontFamily = FontFamily.SansSerif
    fun textFont(): FontFamily = FontFamily.SansSerif
    fun textFontFamily(): FontFamily = FontFamily.SansSerif
    fun titleFamily(): FontFamily = FontFamily.SansSerif
    fun titleFont(): FontFamily = FontFamily.SansSerif
    val titleFontFamily: FontFamily = FontFamily.SansSerif
    fun titleFontFamily(): FontFamily = FontFamily.SansSerif
    fun valueFontFamily(): FontFamily = FontFamily.SansSerif
}

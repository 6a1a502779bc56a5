/*
 * Holds extra colours outside the Material palette and exposes them through role getters that
 * callers read. Each getter returns a numbered colour on every access, so changing an extraColor
 * value moves every role built on it. Several roles share one colour. A function form of iconTint
 * sits beside the property.
 */
package app.theme3

import androidx.compose.ui.graphics.Color

object ExtendedColors {
    /**
     * Most of these values are opaque. extraColor12 and extraColor20 carry a lower alpha byte, so
     * they are translucent.
     */
    val extraColor01 = Color(0xFFEB6D00)
    val extraColor02 = Color(0xFF707070)
    val extraColor03 = Color(0xFF333333)
    val extraColor04 = Color(0xFFF6F6F6)
    val extraColor05 = Color(0xFF717171)
    val extraColor06 = Color(0xFFF6F6F6)
    val extraColor07 = Color(0xFFDFDFDF)
    val extraColor08 = Color(0xFF121212)
    val extraColor09 = Color(0xFFEEEEEE)
    val extraColor10 = Color(0xFFEF4437)
    val extraColor11 = Color(0xFFE02E2E)
    val extraColor12 = Color(0x99121212)
    val extraColor13 = Color(0xFF9D9D9D)
    val extraColor14 = Color(0xFFE6E6E6)
    val extraColor15 = Color(0xFF007AFF)
    val extraColor16 = Color(0xFF8BC249)
    val extraColor17 = Color(0xFFDFDFDF)
    val extraColor18 = Color(0xFF25A757)
    val extraColor19 = Color(0xFF00796B)
    val extraColor20 = Color(0xCC000000)
    val extraColor21 = Color(0xFFE5002C)
    val extraColor22 = Color(0xFFF0FFF6)
    val extraColor23 = Color(0xFFFBC934)
    val extraColor24 = Color(0xFF21695C)
    val extraColor25 = Color(0xFFF5C416)
    val extraColor26 = Color(0xFF73B234)
    val extraColor27 = Color(0xFFC91D25)
    val extraColor28 = Color(0xFFF5F5F4)

    /** Java-style access, as some callers write it. */
    val instance get() = this

    /** The roles callers read, each one of the colours above. */
    val primary get() = extraColor01
    /**
     * textPrimary, textColor and foregroundColor all resolve to extraColor08, so they cannot
     * differ without repointing one of the getters.
     */
    val textPrimary get() = extraColor08
    val textColor get() = extraColor08
    val foregroundColor get() = extraColor08
    val iconTint get() = extraColor03
    /**
     * Returns the same colour as the iconTint property. Both follow extraColor03, as do
     * iconEnabled and appBarIconColor.
     */
    fun iconTint() = iconTint
    val iconEnabled get() = extraColor03
    val appBarIconColor get() = extraColor03
    val screenBackground get() = extraColor28
}

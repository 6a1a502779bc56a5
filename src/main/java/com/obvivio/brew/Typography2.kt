/*
 * Holds an app type scale of thirteen text styles, seven headings, three paragraph and three
 * caption steps, and exposes them under many use-case names. The primary constructor takes every
 * style and stores it in a private field. The secondary constructor fills any omitted style with a
 * default built from one font family, a size from AppTextSizes.textSize, normal weight, zero
 * letter spacing and no font padding, then delegates to the primary one. Getters and the alias
 * properties and functions return those stored objects directly, so several names share one style.
 * equals and hashCode compare and fold all thirteen fields.
 */
package com.obvivio.brew

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The type system contains three categories of text styles - h, p and c.
 */
@Immutable
class Typography2(
    h1: TextStyle,
    h2: TextStyle,
    h25: TextStyle,
    h3: TextStyle,
    h4: TextStyle,
    h5: TextStyle,
    h6: TextStyle,
    p1: TextStyle,
    p2: TextStyle,
    p3: TextStyle,
    c1: TextStyle,
    c2: TextStyle,
    c3: TextStyle,
) {
    /**
     * Each stored field is the constructor argument unchanged; the public getters return these
     * same objects, and equals and hashCode read all thirteen.
     */
    private val heading1Style: TextStyle = h1
    private val heading2Style: TextStyle = h2
    /**
     * The half step between heading2 and heading3: its default is 28, between their defaults of 32
     * and 24, and only the heading25 getter returns it.
     */
    private val heading25Style: TextStyle = h25
    private val heading3Style: TextStyle = h3
    private val heading4Style: TextStyle = h4
    private val heading5Style: TextStyle = h5
    /**
     * heading6 backs seven of the alias names below: titleSmall, subtitle, subheading,
     * subtitleStyle, cardTitle, emphasis and the h6 property, so a new value here restyles all of
     * them.
     */
    private val heading6Style: TextStyle = h6
    private val paragraph1Style: TextStyle = p1
    private val paragraph2Style: TextStyle = p2
    private val paragraph3Style: TextStyle = p3
    /**
     * caption1 backs label, labelMedium, labelStyle, caption, captionStyle, detail and
     * headerTextStyle, while caption3 is returned only by its own getter.
     */
    private val caption1Style: TextStyle = c1
    private val caption2Style: TextStyle = c2
    private val caption3Style: TextStyle = c3

    /**
     * h1 - headline 1
     *
     * pointSize: 40
     */
    val heading1: TextStyle
        get() = heading1Style



    /**
     * h2 - headline 2
     *
     * pointSize: 32
     */
    val heading2: TextStyle
        get() = heading2Style

    /**
     * h2.5 - headline 2.5
     *
     * pointSize: 28
     */
    val heading25: TextStyle
        get() = heading25Style

    /**
     * h3 - headline 3
     *
     * pointSize: 24
     */
    val heading3: TextStyle
        get() = heading3Style

    /**
     * h4 - headline 4
     *
     * pointSize: 20
     */
    val heading4: TextStyle
        get() = heading4Style

    /**
     * h5 - headline 5
     *
     * pointSize: 16
     */
    val heading5: TextStyle
        get() = heading5Style

    /**
     * h6 - headline 6
     *
     * pointSize: 14
     */
    val heading6: TextStyle
        get() = heading6Style

    /**
     * p1 - paragraph 1
     *
     * pointSize: 16
     */
    val paragraph1: TextStyle
        get() = paragraph1Style

    /**
     * p2 - paragraph 2
     *
     * pointSize: 14
     */
    val paragraph2: TextStyle
        get() = paragraph2Style

    /**
     * p3 - paragraph 3
     *
     * pointSize: 12
     */
    val paragraph3: TextStyle
        get() = paragraph3Style

    /**
     * c1 - caption 1
     *
     * pointSize: 12
     */
    val caption1: TextStyle
        get() = caption1Style

    /**
     * c2 - caption 2
     *
     * pointSize: 10
     */
    val caption2: TextStyle
        get() = caption2Style

    /**
     * c3 - caption 3
     *
     * pointSize: 8
     */
    val caption3: TextStyle
        get() = caption3Style

    /** Toast messages use paragraph 2 (14). */
    val toastStyle: TextStyle
        get() = paragraph2Style

    /**
     * Builds the type scale; [defaultFontFamily] is only used by the default styles.
     */
    constructor(
        defaultFontFamily: FontFamily = BrewFonts.fontFamily,
        h1: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(40),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        h2: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(32),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        h25: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(28),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        h3: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(24),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        h4: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(20),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        h5: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(16),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        h6: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(14),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        p1: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(16),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        p2: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(14),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        p3: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(12),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        c1: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(12),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        c2: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(10),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        ),
        c3: TextStyle = TextStyle(
            fontSize = AppTextSizes.textSize(8),
            fontWeight = FontWeight.Normal,
            fontFamily = defaultFontFamily,
            letterSpacing = 0.sp,
            platformStyle = PlatformTextStyle(
                includeFontPadding = false
            )
        )
    ) : this(
        h1 = h1,
        h2 = h2,
        h25 = h25,
        h3 = h3,
        h4 = h4,
        h5 = h5,
        h6 = h6,
        p1 = p1,
        p2 = p2,
        p3 = p3,
        c1 = c1,
        c2 = c2,
        c3 = c3
    )

    /**
     * Two instances are equal when all thirteen stored styles are pairwise equal by
     * TextStyle.equals, so separately built but matching scales compare equal; checks run in
     * declaration order and return at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        // Comparing an instance with itself returns here and skips the thirteen field checks.
        if (this === other) return true
        // A null or non-Typography2 argument fails this check and yields false; past it, other's
        // private fields are readable because they belong to the same class.
        if (other !is Typography2) return false
        if (heading1Style != other.heading1Style) return false
        if (heading2Style != other.heading2Style) return false
        if (heading25Style != other.heading25Style) return false
        if (heading3Style != other.heading3Style) return false
        if (heading4Style != other.heading4Style) return false
        if (heading5Style != other.heading5Style) return false
        if (heading6Style != other.heading6Style) return false
        if (paragraph1Style != other.paragraph1Style) return false
        if (paragraph2Style != other.paragraph2Style) return false
        if (paragraph3Style != other.paragraph3Style) return false
        if (caption1Style != other.caption1Style) return false
        if (caption2Style != other.caption2Style) return false
        if (caption3Style != other.caption3Style) return false
        return true
    }

    /**
     * Folds the same thirteen fields as equals, in the same order, so equal instances give equal
     * hashes; each step multiplies the running value by 31 and adds the next hash, letting Int
     * overflow wrap.
     */
    override fun hashCode(): Int {
        // Seeds with heading1's hash. With just two fields a and b the result would be 31 * a + b,
        // so swapping two different styles usually changes the hash.
        var result = heading1Style.hashCode()
        result = 31 * result + (heading2Style.hashCode())
        result = 31 * result + (heading25Style.hashCode())
        result = 31 * result + (heading3Style.hashCode())
        result = 31 * result + (heading4Style.hashCode())
        result = 31 * result + (heading5Style.hashCode())
        result = 31 * result + (heading6Style.hashCode())
        result = 31 * result + (paragraph1Style.hashCode())
        result = 31 * result + (paragraph2Style.hashCode())
        result = 31 * result + (paragraph3Style.hashCode())
        result = 31 * result + (caption1Style.hashCode())
        result = 31 * result + (caption2Style.hashCode())
        result = 31 * result + (caption3Style.hashCode())
        return result
    }

    /**
     * The names callers use for the steps of the scale.
     */
    val title: TextStyle get() = heading5
    /**
     * Alias names map onto the thirteen fields without copying: titleLarge is heading4 (default
     * 20), while title, titleMedium and titleStyle all return heading5 (default 16).
     */
    val titleLarge: TextStyle get() = heading4
    val titleMedium: TextStyle get() = heading5
    val titleSmall: TextStyle get() = heading6
    val titleStyle: TextStyle get() = heading5
    /**
     * heading and headline are one step apart: heading returns heading4 and headline returns
     * heading3, not heading1.
     */
    val heading: TextStyle get() = heading4
    val headline: TextStyle get() = heading3
    val subtitle: TextStyle get() = heading6
    /** A section title within a card (the call summary's sections). */
    val subheading: TextStyle get() = heading6
    val subtitleStyle: TextStyle get() = heading6
    /**
     * body, bodyMedium, bodyStyle, bodyText, textStyle, button and buttonStyle all resolve to
     * paragraph2 (default 14); bodyLarge is paragraph1 and bodySmall is paragraph3.
     */
    val body: TextStyle get() = paragraph2
    val bodyLarge: TextStyle get() = paragraph1
    /** The medicine home's section headers (schedule, symptoms, cabinet) and its card titles. */
    val sectionTitle: TextStyle get() = heading5
    /**
     * cardTitle is one step smaller than sectionTitle by default: heading6 at 14 against heading5
     * at 16.
     */
    val cardTitle: TextStyle get() = heading6
    val bodyMedium: TextStyle get() = paragraph2
    val bodySmall: TextStyle get() = paragraph3
    val bodyStyle: TextStyle get() = paragraph2
    val bodyText: TextStyle get() = paragraph2
    val textStyle: TextStyle get() = paragraph2
    val button: TextStyle get() = paragraph2
    val buttonStyle: TextStyle get() = paragraph2
    /** The last heading step, and the step below it. */
    val h6: TextStyle get() = heading6
    /**
     * h7 continues the heading sequence but returns paragraph1. That style shares heading5's
     * default size of 16 and differs only if a caller passes different styles.
     */
    val h7: TextStyle get() = paragraph1
    /** The smaller button and link label. */
    val button2: TextStyle get() = paragraph3
    /** The large centred title of a welcome screen. */
    val displayTitle: TextStyle get() = heading1
    val label: TextStyle get() = caption1
    /**
     * labelLarge breaks from the caption steps and returns paragraph2, so by default it is 14,
     * while labelMedium is caption1 at 12 and labelSmall is caption2 at 10.
     */
    val labelLarge: TextStyle get() = paragraph2
    val labelMedium: TextStyle get() = caption1
    val labelSmall: TextStyle get() = caption2
    /** The smallest note under a value, e.g. a booking day's slot count. */
    val footnote: TextStyle get() = caption2
    val labelStyle: TextStyle get() = caption1
    /** The plans tab's billboard: its overline header, title, subtitle and footer note. */
    fun headerTextStyle(): TextStyle = caption1
    fun headerTitleStyle(): TextStyle = heading3
    fun headerSubtitleStyle(): TextStyle = paragraph2
    fun footerStyle(): TextStyle = paragraph2
    val caption: TextStyle get() = caption1
    /** The US coach tab's coach name and an appointment's status tag. */
    val emphasis: TextStyle get() = heading6
    /** Small detail text beside body text, e.g. a food row's quantity and measure. */
    val detail: TextStyle get() = caption1
    /** The small CTA's label. */
    val smallCtaStyle: TextStyle get() = paragraph3
    /** The primary CTA's label. */
    val cta: TextStyle get() = paragraph2
    /**
     * caption, captionStyle, label, labelStyle and labelMedium are interchangeable names for
     * caption1.
     */
    val captionStyle: TextStyle get() = caption1
    /** A text field's placeholder. */
    val placeholder: TextStyle get() = paragraph2

    /**
     * Concatenates the stored styles behind short keys such as h1= and c3=, using TextStyle's own
     * toString for each value.
     */
    override fun toString(): String {
        return "Typography(h1=" +
                heading1Style +
                ", h2=" + heading2Style +
                ", h3=" + heading3Style +
                ", h4=" + heading4Style +
                ", h5=" + heading5Style +
                ", h6=" + heading6Style +
                ", p1=" + paragraph1Style +
                ", p2=" + paragraph2Style +
                ", p3=" + paragraph3Style +
                ", c1=" + caption1Style +
                ", c2=" + caption2Style +
                ", c3=" + caption3Style +
                ")"
    }

    /**
     * Declares an empty companion so extension members can be written on Typography2.Companion; it
     * holds nothing itself.
     */
    companion object
}

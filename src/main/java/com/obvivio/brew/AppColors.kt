/*
 * Holds the app's colours in one singleton: a numbered palette of Compose colours, followed by
 * role names that each point at one palette entry. Callers pick a colour by its meaning, and
 * changing one entry recolours every role that points at it. Properties initialize from top to
 * bottom when the object is first used, so every alias and role sits below the entry it reads.
 * Placed above that entry, it would be read before the entry is set. Several numbered entries
 * repeat the same literal, and many role names share one entry.
 */
package com.obvivio.brew

import androidx.compose.ui.graphics.Color

/**
 * Every color is either an opaque 0xAARRGGBB literal (alpha FF) or an alias of an earlier entry.
 * Callers read the entries as properties (palette20, ...).
 */
object AppColors {
    /**
     * Each numbered literal is its own value. Two entries with the same literal compare equal, but
     * editing one leaves the other unchanged, unlike an alias.
     */
    val palette1 = Color(0xFFDEEDFB)
    val palette2 = Color(0xFFC5E0F8)
    val palette3 = Color(0xFF9DCEF3)
    val palette4 = Color(0xFF6FB2EB)
    val palette5 = Color(0xFF4D93E4)
    val palette6 = Color(0xFF3878D8)
    val palette7 = Color(0xFF2F63C6)
    val palette8 = Color(0xFF2C51A1)
    val palette9 = Color(0xFF254074)
    val palette10 = Color(0xFF192643)
    val palette11 = Color(0xFFFBF4FA)
    val palette12 = Color(0xFFF8EBF5)
    val palette13 = Color(0xFFF3D7ED)
    val palette14 = Color(0xFFEAB7DE)
    val palette15 = Color(0xFFDC8AC7)
    val palette16 = Color(0xFFCE66B0)
    val palette17 = Color(0xFFBF569C)
    val palette18 = Color(0xFF9F3779)
    val palette19 = Color(0xFF843065)
    val palette20 = Color(0xFF6F2C56)
    val palette21 = Color(0xFF431431)
    val palette22 = Color(0xFFE6EDF8)
    val palette23 = Color(0xFFC8DAEF)
    val palette24 = Color(0xFF98BBE1)
    val palette25 = Color(0xFF6096D0)
    val palette26 = Color(0xFF3C7ABB)
    val palette27 = Color(0xFF2B5F9E)
    /**
     * Same literal as palette27, so the two are equal but separate, and both must be edited to
     * stay matched.
     */
    val palette28 = Color(0xFF2B5F9E)
    val palette29 = Color(0xFF214169)
    val palette30 = Color(0xFF213959)
    val palette31 = Color(0xFF16243B)
    val palette32 = Color(0xFFFCEED8)
    val palette33 = Color(0xFFF8D9B0)
    val palette34 = Color(0xFFF3BE7E)
    val palette35 = Color(0xFFED984A)
    /**
     * Same literal as palette35, a separate entry.
     */
    val palette36 = Color(0xFFED984A)
    val palette37 = Color(0xFFD9631D)
    val palette38 = Color(0xFFB44C1A)
    val palette39 = Color(0xFF903D1C)
    val palette40 = Color(0xFF703219)
    val palette41 = Color(0xFF3F190B)
    val palette42 = Color(0xFFEAF4D3)
    val palette43 = Color(0xFF3E200A)
    val palette44 = Color(0xFFBCDA7C)
    val palette45 = Color(0xFFA1C853)
    val palette46 = Color(0xFF83AE34)
    val palette47 = Color(0xFF658A26)
    val palette48 = Color(0xFF4D6921)
    val palette49 = Color(0xFF3F551F)
    val palette50 = Color(0xFF37481F)
    val palette51 = Color(0xFF1B270C)
    /**
     * Same literal as palette46. headerIconTint reads this entry, so editing palette46 does not
     * change it.
     */
    val palette52 = Color(0xFF83AE34)
    val palette53 = Color(0xFF17270C)
    val palette54 = Color(0xFFFCE4E4)
    val palette55 = Color(0xFFFACECE)
    val palette56 = Color(0xFFF5ACAC)
    val palette57 = Color(0xFFED7C7C)
    val palette58 = Color(0xFFE15252)
    /**
     * Same literal as palette58, a separate entry.
     */
    val palette59 = Color(0xFFE15252)
    val palette60 = Color(0xFFAC2929)
    val palette61 = Color(0xFF8E2626)
    val palette62 = Color(0xFF692121)
    val palette63 = Color(0xFF400F0F)
    val palette64 = Color(0xFFEDF5F1)
    val palette65 = Color(0xFFD4F3EA)
    val palette66 = Color(0xFFA8E7D5)
    val palette67 = Color(0xFF75D3BA)
    val palette68 = Color(0xFF48B99F)
    val palette69 = Color(0xFF2F9D86)
    val palette70 = Color(0xFF237E6D)
    val palette71 = Color(0xFF21695C)
    val palette72 = Color(0xFF1E5149)
    val palette73 = Color(0xFF1D443E)
    val palette74 = Color(0xFF0B2824)
    val palette75 = Color(0xFFF0ECFB)
    val palette76 = Color(0xFFE2DCF8)
    val palette77 = Color(0xFFCDBFF3)
    val palette78 = Color(0xFFB39BEA)
    val palette79 = Color(0xFF9872E0)
    val palette80 = Color(0xFF8953D4)
    val palette81 = Color(0xFF7841C0)
    val palette82 = Color(0xFF6536A1)
    val palette83 = Color(0xFF542E84)
    val palette84 = Color(0xFF321B55)
    val palette85 = Color(0xFFFAF6C7)
    val palette86 = Color(0xFFF7EB91)
    val palette87 = Color(0xFFF2D852)
    val palette88 = Color(0xFFECC323)
    val palette89 = Color(0xFFDCAC16)
    val palette90 = Color(0xFFBE8610)
    val palette91 = Color(0xFF976011)
    val palette92 = Color(0xFF7E4D15)
    val palette93 = Color(0xFF704219)
    /**
     * Same literal as palette43, a separate entry.
     */
    val palette94 = Color(0xFF3E200A)
    /**
     * Holds the same opaque value as Compose's Color.White, but White and onPalette20 use
     * Color.White directly, not this entry.
     */
    val palette95 = Color(0xFFFFFFFF)
    val palette96 = Color(0xFFF5F4F4)
    val palette97 = Color(0xFFF0EEEE)
    val palette98 = Color(0xFFDDDADA)
    val palette99 = Color(0xFFC0B9BA)
    val palette100 = Color(0xFF9D9394)
    val palette101 = Color(0xFF817676)
    val palette102 = Color(0xFF696061)
    val palette103 = Color(0xFF564E4E)
    val palette104 = Color(0xFF3F3B3C)
    val palette105 = Color(0xFF151414)
    val palette106 = Color(0xFF0D0D0D)
    /**
     * An alias takes the referenced entry's value at initialization. palette117 and palette118
     * alias this entry and the next in turn, so all four follow palette71 and palette65.
     */
    val palette107 = palette71
    val palette108 = palette65
    val palette109 = Color(0xFF42D598)
    val palette110 = Color(0xFF1EAC92)
    /**
     * Same literal as palette109, a separate entry.
     */
    val palette111 = Color(0xFF42D598)
    val palette112 = Color(0xFF479E6E)
    val palette113 = Color(0xFFC6E1D2)
    /**
     * Same literal as palette64, the successContainer entry, but not an alias of it.
     */
    val palette114 = Color(0xFFEDF5F1)
    /**
     * These two alias palette37 and palette32, the same entries warning and warningContainer read.
     */
    val palette115 = palette37
    val palette116 = palette32
    val palette117 = palette107
    val palette118 = palette108
    /**
     * palette132 aliases this alias, so both resolve to palette98, the entry stroke and border
     * use.
     */
    val palette119 = palette98
    val palette120 = palette106
    val palette121 = palette100
    val palette122 = palette101
    val palette123 = Color(0xFFE0E0E0)
    val palette124 = Color(0xFFE9E9E9)
    val palette125 = Color(0xFFF20E56)
    val palette126 = Color(0xFF0C0A09)
    val palette127 = palette96
    val palette128 = Color(0xFFAC852A)
    val palette129 = palette95
    val palette130 = palette99
    /**
     * Same literal as palette100 (muted), but not an alias of it.
     */
    val palette131 = Color(0xFF9D9394)
    val palette132 = palette119

    /**
     * The roles of the default brew colour set, each one entry of the palette.
     */
    val primary = palette6
    val primaryContainer = palette1
    /**
     * Shares palette69 with Green8 and LightGreen below, so a new value there changes all three.
     */
    val success = palette69
    val successContainer = palette64
    /**
     * palette96 also backs cardBackground, surface, container, screenBackground and the other
     * plain backgrounds below.
     */
    val background = palette96
    val textPrimary = palette105
    val textSecondary = palette102
    val warning = palette37
    val warningContainer = palette32
    val error = palette60
    val errorContainer = palette54
    /**
     * palette98 is shared with border, disabledBackground, progressTrackColor, both tracker
     * backgrounds and palette119 and palette132.
     */
    val stroke = palette98

    /** Java-style access, as some callers write it. */
    val instance get() = this

    /** The first end of the badge gradient: the brand blue. */
    fun gradientStart(): Color = palette6

    /** The other end of the badge gradient: the brand pink. */
    fun gradientEnd(): Color = palette16

    /** The fill of a secondary button: the light brand tint. */
    fun secondaryButtonBackground(): Color = palette1

    /** The circle behind an illustration: the light brand tint. */
    fun illustrationBackground(): Color = palette1

    /**
     * The names callers read for colour roles, each an entry of the palette.
     */
    val Blue6 = palette6
    /**
     * The same entry as Blue6, primary and brand, not a separate tint.
     */
    val BlueTint8 = palette6
    val Gray90 = palette97
    val Green8 = palette69
    /**
     * Grey3, Grey5, Grey6, Neutral10 and Neutral100 all resolve to palette99, whatever the number
     * in the name. neutral, outline, indicatorInactive and neutral600 do too.
     */
    val Grey3 = palette99
    val Grey5 = palette99
    val Grey6 = palette99
    val LightGreen = palette69
    val Neutral10 = palette99
    val Neutral100 = palette99
    val Pink500 = palette16
    /**
     * Takes Compose's Color.White rather than palette95. The value is the same, but only palette95
     * would follow an edit to the table.
     */
    val White = Color.White
    /** The medicine list's "Frequency" label (the primary text shade). */
    val j02 = palette105
    val accent = palette6
    val accentBackground = palette96
    val badge = palette6
    val border = palette98
    val brand = palette6
    val bubble = palette6
    val bubbleTitle = palette105
    /**
     * palette105 is the primary text entry, not the palette6 entry that ctaBackground uses.
     */
    val buttonBackground = palette105
    val buttonsUtilityBackGroundSlate = palette96
    val cardBackground = palette96
    val container = palette96
    val fill = palette6
    /**
     * highlight also reads palette89, which none of the earlier roles use.
     */
    val graphHighlight = palette89
    val graphLine = palette6
    val highlight = palette89
    val highlightText = palette105
    val icon = palette6
    val iconAccent = palette6
    val iconTint = palette6
    /** The snap gallery's auto-snap switch: the checked thumb's icon, the switch's checked colour. */
    val headerIconTint = palette52
    val imageBackground = palette96
    val indicatorInactive = palette99
    val neutral = palette99
    /** The muted grey of unselected checkbox icons and disabled titles. */
    val muted = palette100
    /** A disabled CTA's fill and its label. */
    val disabledBackground = palette98
    val disabledContent = palette100
    /** The ring of outlined icon buttons (the like button). */
    val outline = palette99
    /** The small CTA's fill, enabled and disabled. */
    val ctaBackground = palette6
    val ctaDisabledBackground = palette98
    val neutral600 = palette99
    /**
     * Fixed to Color.White, so editing palette20 does not change it.
     */
    val onPalette20 = Color.White
    val premiumBackground = palette96
    val primaryText = palette105
    val progressColor = palette6
    val progressTrackColor = palette98
    val screenBackground = palette96
    /**
     * The only role here with partial alpha. copy keeps palette106's RGB and sets alpha to 0.6, so
     * 60% of this colour covers the content below and 40% shows through.
     */
    val scrim = palette106.copy(alpha = 0.6f)
    val secondaryText = palette102
    /** A screen subtitle's text. */
    val subtitleColor = palette102
    val selected = palette6
    val sheetHandleColor = palette6
    val surface = palette96
    val tagBackground = palette96
    val tagText = palette105
    val textDefault = palette105
    val titleText = palette105
    val toastBackground = palette96
    val toastText = palette105
    val trackerBackground4 = palette98
    val trackerBackground5 = palette98
    val uiBackground = palette96
}

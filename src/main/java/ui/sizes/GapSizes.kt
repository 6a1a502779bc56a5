package ui.sizes

import androidx.compose.ui.unit.dp

/**
 * Gap values in dp, listed in no particular order.
 */
internal object GapSizes {
    /** Java-style access, as some callers write it. */
    val instance get() = this
    /** The apps and devices landing screen's names (upper case; their JVM getters are named apart from the lower-case ones). */
    @get:JvmName("getSize40Upper") val Size40 = 40.dp
    @get:JvmName("getSectionGapUpper") val SectionGap = 24.dp
    @get:JvmName("getSize16Upper") val Size16 = 16.dp
    @get:JvmName("getSize12Upper") val Size12 = 12.dp
    @get:JvmName("getSize8Upper") val Size8 = 8.dp
    @get:JvmName("getSize4Upper") val Size4 = 4.dp
    val size16 = 16.dp
    /** the returning-user weight goal card's inner padding, the gap between its two rulers and beside its icon. */
    val cardPadding = 16.dp
    val standard = 16.dp
    val section = 24.dp
    /** the quiz intro's padding and the gaps under its image, title and subtitle. */
    val contentPadding = 16.dp
    val imageSpacing = 24.dp
    val titleSpacing = 8.dp
    val loaderSpacing = 32.dp
    val sectionSpacing = 24.dp
    val iconSpacing = 8.dp
    /** Inside a round icon button, like the snap camera's side buttons. */
    val iconPadding = 16.dp
    /** Above a settings screen's title block and below its finish button (the water tag settings). */
    val topSpacing = 24.dp
    val bottomSpacing = 24.dp
    val buttonSpacing = 24.dp
    val size32 = 32.dp
    val size8 = 8.dp
    val size40 = 40.dp
    val size22 = 22.dp
    val size20 = 20.dp
    val size24 = 24.dp
    val size6 = 6.dp
    val size12 = 12.dp
    val size2 = 2.dp
    val size42 = 42.dp
    val size4 = 4.dp
    /** The space left after the call summary's last card. */
    val size50 = 50.dp
    /** Between a button's icon and its label (the barcode buttons). */
    val iconGap = 8.dp
    val dividerGap = 8.dp
    /** A screen's side margin (the medicine home's calendar strip, the IF settings rows). */
    val screenHorizontal = 16.dp
    /** Above and below a horizontal list, like the medicine home's calendar strip. */
    val listVertical = 8.dp
    /** The medicine home's side margin and the gaps under its rows, headers and between its sections. */
    val screenPadding = 16.dp
    val itemGap = 12.dp
    /** The manual snap's multi-food banner padding and the gap beside its icon; its fab preview's padding. */
    val regular = 16.dp
    val contentGap = 16.dp
    /** Between a choice chip's radio button and its name (the snap review card). */
    val chipIconGap = 4.dp
    val headerGap = 8.dp
    val sectionGap = 24.dp
    /** The gallery's empty-state mosaic: the gaps between its tiles, and above its title. */
    val xxs = 2.dp
    val l = 24.dp
    /** The US coach tab's gaps: beside a card's text, between its lines, between its items, under a title. */
    val smallSpacing = 4.dp
    val textSpacing = 4.dp
    val itemSpacing = 8.dp
    val horizontalSpacing = 12.dp
    /** The symptom tracker's form: label to field (small), inside a field (medium), between fields (large). */
    val small = 8.dp
    val medium = 16.dp
    val large = 24.dp
}

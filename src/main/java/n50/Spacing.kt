package n50

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing tokens in dp, on the 4 dp grid of the design system.
 */
object Spacing {
    /** Java-style access, as some callers write it. */
    val instance get() = this

    val CompactPadding: Dp = 8.dp
    val Default: Dp = 16.dp
    val XxxLarge: Dp = 48.dp
    fun all(): Dp = 16.dp
    fun allSpacing(): Dp = 16.dp
    val base: Dp = 16.dp
    fun base(): Dp = 16.dp
    fun buttonSpacing(): Dp = 8.dp
    val buttonTopPadding: Dp = 8.dp
    fun buttonVerticalPadding(): Dp = 8.dp
    fun chartEndPadding(): Dp = 16.dp
    fun chipPadding(): Dp = 8.dp
    val compact: Dp = 8.dp
    fun compact(): Dp = 8.dp
    val content: Dp = 16.dp
    val contentPadding: Dp = 16.dp
    fun contentPadding(): Dp = 16.dp
    val contentSpacing: Dp = 16.dp
    val cornerRadius: Dp = 12.dp
    fun cornerRadius(): Dp = 12.dp
    val ctaPadding: Dp = 8.dp
    fun defaultPadding(): Dp = 16.dp
    val expandedSidebarGlow: Dp = 2.dp
    val extraSmall: Dp = 4.dp
    fun extraSmall(): Dp = 4.dp
    val fieldPadding: Dp = 8.dp
    val footerSpacing: Dp = 16.dp
    val gap: Dp = 8.dp
    fun headerOffset(): Dp = 24.dp
    val horizontal: Dp = 16.dp
    fun horizontal(): Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    fun horizontalPadding(): Dp = 16.dp
    val iconSpacing: Dp = 8.dp
    fun iconSpacing(): Dp = 8.dp
    val iconTextGap: Dp = 8.dp
    val imagePadding: Dp = 8.dp
    fun inset(): Dp = 16.dp
    fun item(): Dp = 8.dp
    val itemGap: Dp = 8.dp
    fun itemGap(): Dp = 8.dp
    val itemSpacing: Dp = 8.dp
    fun itemSpacing(): Dp = 8.dp
    val itemVerticalPadding: Dp = 8.dp
    fun labelTopPadding(): Dp = 8.dp
    val large: Dp = 24.dp
    fun large(): Dp = 24.dp
    val lg: Dp = 24.dp
    val lineGap: Dp = 8.dp
    val lineSpacing: Dp = 8.dp
    val medium: Dp = 16.dp
    fun medium(): Dp = 16.dp
    val padding: Dp = 16.dp
    fun padding(): Dp = 16.dp
    val paddingXL: Dp = 32.dp
    val paddingXXXL: Dp = 48.dp
    val paddingXXXXXL: Dp = 64.dp
    fun pickerDivider(): Dp = 8.dp
    val regular: Dp = 16.dp
    fun regular(): Dp = 16.dp
    val rowVerticalPadding: Dp = 8.dp
    fun screenPadding(): Dp = 16.dp
    val screenVertical: Dp = 16.dp
    val section: Dp = 24.dp
    val sectionGap: Dp = 24.dp
    fun sectionPadding(): Dp = 24.dp
    val sectionSpacing: Dp = 24.dp
    fun sectionSpacing(): Dp = 24.dp
    val sheetVerticalPadding: Dp = 16.dp
    val small: Dp = 8.dp
    fun small(): Dp = 8.dp
    fun spacerLarge(): Dp = 24.dp
    fun spacerSmall(): Dp = 8.dp
    val standard: Dp = 16.dp
    fun standard(): Dp = 16.dp
    val textGap: Dp = 8.dp
    fun tiny(): Dp = 2.dp
    val titleBottom: Dp = 8.dp
    val titleHorizontal: Dp = 8.dp
    fun titleTopPadding(): Dp = 8.dp
    val titleVerticalPadding: Dp = 8.dp
    fun topPadding(): Dp = 16.dp
    val vertical: Dp = 16.dp
    val verticalPadding: Dp = 16.dp
    fun verticalSpacing(): Dp = 16.dp
    val warningTopPadding: Dp = 8.dp
    val xSmall: Dp = 4.dp
    val xs: Dp = 4.dp
    val xxs: Dp = 2.dp
}

package ui.sizes

import androidx.compose.ui.unit.dp

/**
 * Spacing values in dp, shared across the UI.
 */
internal object SpacingSizes {
    /** Java-style access, as some callers write it. */
    val instance get() = this
    /** The apps and devices landing screen's names (upper case; their JVM getters are named apart from the lower-case ones). */
    @get:JvmName("getSize16Upper") val Size16 = 16.dp
    val size16 = 16.dp
    val size8 = 8.dp
    val size4 = 4.dp
    val size2 = 2.dp
    val size32 = 32.dp
    /** A quantity field's text insets (the snap review card). */
    val size14 = 14.dp
    val size12 = 12.dp
    /** The top corners of a screen's bottom section (the IF success screen's). */
    val sectionCorner = 16.dp
}

package ui.sizes

import androidx.compose.ui.unit.dp

/**
 * Layout dimensions in dp, listed in no particular order.
 */
internal object LayoutSizes {
    /** Java-style access, as some callers write it. */
    val instance get() = this
    /** The apps and devices landing screen's names (upper case; their JVM getters are named apart from the lower-case ones). */
    @get:JvmName("getSize32Upper") val Size32 = 32.dp
    @get:JvmName("getSize24Upper") val Size24 = 24.dp
    val size8 = 8.dp
    /** The snap camera's round side buttons (back, gallery, mode), as large as its flash button. */
    val actionButtonSize = 64.dp
    /** The snap camera's capture button, as large as the first camera screen's. */
    val captureButtonSize = 72.dp
    /** Between a section's title and its control (the water tag settings' glass count). */
    val sectionSpacing = 16.dp
    val size24 = 24.dp
    val size48 = 48.dp
    val size32 = 32.dp
    val size16 = 16.dp
    val size52 = 52.dp
    val size20 = 20.dp
    val size40 = 40.dp
    val size12 = 12.dp
    /** A choice chip's radio button with its end gap (the snap review card's alternative foods). */
    val radioButtonSize = 24.dp
    val size64 = 64.dp
    val size72 = 72.dp
    val size80 = 80.dp
    /** The US coach tab's back button and an appointment's session logo. */
    val backIconSize = 40.dp
    val appointmentLogoSize = 24.dp
    /** The symptom tracker's icons (back arrow, field arrows). */
    val icon = 24.dp
}

package n50

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Dimensions of the app's screens in dp (text sizes in sp).
 */
object AppDimens {
    /** Java-style access, as some callers write it. */
    val instance get() = this

    val ImageSize: Dp = 48.dp
    val MEDIUM: Dp = 16.dp
    val appBarElevation: Dp = 4.dp
    val buttonElevation: Dp = 4.dp
    fun cardPadding(): Dp = 16.dp
    fun defaultPadding(): Dp = 16.dp
    fun divider(): Dp = 1.dp
    val dividerThickness: Dp = 1.dp
    fun dividerThickness(): Dp = 1.dp
    fun endPadding(): Dp = 16.dp
    fun entryPadding(): Dp = 16.dp
    val fabBadgeIconSize: Dp = 16.dp
    val fabBadgePadding: Dp = 16.dp
    val fabBadgeTextSize: TextUnit = 14.sp
    val fab_label_text_size: TextUnit = 12.sp
    val featuresScrollThreshold: Dp = 100.dp
    val horizontalPadding: Dp = 16.dp
    val icon: Dp = 24.dp
    val iconSize: Dp = 24.dp
    fun iconSize(): Dp = 24.dp
    fun imagePadding(): Dp = 48.dp
    fun imageSize(): Dp = 48.dp
    fun itemSpacing(): Dp = 8.dp
    val large: Dp = 24.dp
    val largeSpacing: Dp = 24.dp
    val mealMessageTextSize: TextUnit = 14.sp
    val medium: Dp = 16.dp
    fun medium(): Dp = 16.dp
    val miniPlayerMarginBottom: Dp = 16.dp
    val miniPlayerMarginStart: Dp = 16.dp
    fun screen(): Dp = 16.dp
    val screenPadding: Dp = 16.dp
    fun screenPadding(): Dp = 16.dp
    val small: Dp = 8.dp
    fun small(): Dp = 8.dp
    val smallSpacing: Dp = 8.dp
    val spacing: Dp = 16.dp
    fun spacing(): Dp = 16.dp
    val spacingLarge: Dp = 24.dp
    val spacingM: Dp = 16.dp
    val spacingS: Dp = 16.dp
    val spacingSmall: Dp = 8.dp
    fun startPadding(): Dp = 16.dp
    val tagSize: Dp = 16.dp
    val tagged_activity_size: Dp = 16.dp
}

package app.ui.sizes

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * titleSize shares headerSize's 30sp, but changing one leaves the other unchanged.
 */
object AppTextStyles {

    /**
     * 30sp
     * */
    val headerSize = 30.sp

    /**
     * 16sp
     * */
    val bodySize = 16.sp
    val titleSize = 30.sp

    /**
     * 12sp
     * */
    val captionSize = 12.sp

    /**
     * 16sp
     * */
    val labelSize = 16.sp

    val imageSize = 100.dp

    /** The offset cards' value, its unit and the change beside it. */
    fun valueFontSize() = 24.sp
    fun unitFontSize() = 14.sp
    fun changeFontSize() = 14.sp
}

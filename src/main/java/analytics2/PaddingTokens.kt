package analytics2

import androidx.compose.ui.unit.dp

object PaddingTokens {
    /** Java-style access, as some callers write it. */
    val instance get() = this


    /**
     * Private, so 12.dp padding is usable only inside this object.
     */
    private val paddingMedium = 12.dp
    val paddingLarge = 24.dp
    val paddingXLarge = 32.dp

    val paddingXXLarge = 40.dp
}

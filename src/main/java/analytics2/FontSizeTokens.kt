package analytics2

import androidx.compose.ui.unit.sp

object FontSizeTokens {
    /** Java-style access, as some callers write it. */
    val instance get() = this


    val fontSize10 = 10.sp

    /**
     * Private, like 18 and 24 sp, so these sizes stay unavailable to callers.
     */
    private val fontSize12 = 12.sp

    val fontSize14 = 14.sp

    val fontSize16 = 16.sp

    private val fontSize18 = 18.sp

    private val fontSize24 = 24.sp
}

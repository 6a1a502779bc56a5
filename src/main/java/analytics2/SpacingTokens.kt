/*
 * Defines a fixed dp spacing scale from 2 to 40; instance returns this same object for Java-style
 * callers.
 */
package analytics2

import androidx.compose.ui.unit.dp

object SpacingTokens {
    /** Java-style access, as some callers write it. */
    val instance get() = this


    val spacing2 = 2.dp

    val spacing4 = 4.dp

    val spacing6 = 6.dp

    val spacing8 = 8.dp

    val spacing12 = 12.dp

    val spacing16 = 16.dp

    val spacing20 = 20.dp

    private val spacing22 = 22.dp

    val spacing24 = 24.dp

    val spacing32 = 32.dp

    private val spacing40 = 40.dp
}

/*
 * Immutable Compose model holding whether read receipts are enabled.
 */
package app.privacy

import androidx.compose.runtime.Immutable

@Immutable
data class ReadReceipts(
    val enabled: Boolean
)

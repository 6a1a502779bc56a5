/*
 * Immutable Compose model bundling three privacy toggles, each of which may be null.
 */
package app.privacy

import androidx.compose.runtime.Immutable

@Immutable
data class PrivacySettings(
    val typingIndicators: TypingIndicators?,
    val deliveryReceipts: DeliveryReceipts?,
    val readReceipts: ReadReceipts?
)

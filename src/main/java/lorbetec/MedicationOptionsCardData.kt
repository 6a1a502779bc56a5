/*
 * Immutable content for a medication options card, ordered through OrderedItem; its constructor
 * lists the current order number before the default one.
 */
package lorbetec

import androidx.compose.runtime.Immutable

@Immutable
data class MedicationOptionsCardData(
    val title: String,
    val subtitle: String,
    val medicationImageUrl: String,
    val infoText: String,
    val buttonText: String,
    val deeplink: String,
    override val plansInfoOrderNumber: Int,
    override val plansInfoDefaultOrderNumber: Int
) : OrderedItem

/*
 * Holds immutable display values for one plan card, identified by id.
 */
package lorbetec

import androidx.compose.runtime.Immutable

@Immutable
data class PlanCardData(
    val id: Int,
    val title: String,
    val subtitle: String,
    val price: String,
    val buttonText: String,
    val imageUrl: String
)

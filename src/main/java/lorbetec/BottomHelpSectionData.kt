/*
 * Immutable content for a help block with an image, texts and a button paired with a deeplink.
 */
package lorbetec

import androidx.compose.runtime.Immutable

@Immutable
data class BottomHelpSectionData(
    val title: String,
    val imageUrl: String,
    val subtitle: String,
    val buttonText: String,
    val deeplink: String,
)

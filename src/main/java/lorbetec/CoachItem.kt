/*
 * One coach entry: an image URL and its accessibility description.
 */
package lorbetec

import androidx.compose.runtime.Immutable

@Immutable
data class CoachItem(
    val imageUrl: String,
    val contentDescription: String
)

/*
 * Holds the text, image, link and event-name strings of one header card, plus the two order
 * numbers OrderedItem requires.
 */
package lorbetec

import androidx.compose.runtime.Immutable

@Immutable
data class HeaderCardData(
    val title : String,
    val subText : String,
    val buttonText : String,
    val imageUrl : String,
    val deeplink : String,
    val viewCtEvent : String,
    val clickCtEvent : String,
    override val plansInfoDefaultOrderNumber : Int,
    override val plansInfoOrderNumber : Int
) : OrderedItem

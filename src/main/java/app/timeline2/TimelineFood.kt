/*
 * Holds the content of a food timeline card. Because it implements TimelineItem, it can be a
 * Timeline's content. The image, macro and freemium-tag fields default to null when omitted.
 */
package app.timeline2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import app.collections.immutable.ImmutableList2
import app.dashboard.items.FreemiumTag

data class TimelineFood(
    val calories: AnnotatedString,
    val info: String,
    val isSnap: Boolean,
    val sourceText: String?,
    val imageUrls: ImmutableList2<String>? = null,
    val moreImageCount: String? = null,
    val pfcf: ImmutableList2<Pfcf>? = null,
    val description: String,
    val freemiumTag: FreemiumTag? = null,
    val freemiumLocked: Boolean
) : TimelineItem {

    /**
     * Describes one macro-style row. painterIcon is an optional resource Int kept beside iconUrl,
     * and progressValue is stored as a raw Float.
     */
    data class Pfcf(
        val iconUrl: String,
        val painterIcon: Int? = null,
        val color: Color,
        val progressValue: Float,
        val name: String,
        val value: String
    )
}

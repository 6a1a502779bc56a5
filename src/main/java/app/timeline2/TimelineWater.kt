/*
 * Water timeline item holding a single styled status line.
 */
package app.timeline2

import androidx.compose.ui.text.AnnotatedString

data class TimelineWater(
    val waterStatus:AnnotatedString
): TimelineItem

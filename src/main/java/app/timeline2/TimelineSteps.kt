/*
 * Steps timeline item with a styled status, a plain description and nullable graph data.
 */
package app.timeline2

import androidx.compose.ui.text.AnnotatedString
import timeline.ui.StepsGraphUIData

data class TimelineSteps(
    val stepStatus:AnnotatedString,
    val description:String,
    val graphUIData:StepsGraphUIData?
):TimelineItem

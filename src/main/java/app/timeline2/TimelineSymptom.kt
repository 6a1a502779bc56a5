/*
 * Symptom timeline item with a styled status line and an immutable list of symptoms, each carrying
 * a color, an intensity and a name.
 */
package app.timeline2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.ImmutableList

data class TimelineSymptom(
    val symptomStatus:AnnotatedString,
    val symptoms:ImmutableList<Symptom>
):TimelineItem{
    data class Symptom(
        val color:Color,
        val intensity:String,
        val name:String,
    )
}

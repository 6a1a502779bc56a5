package app.timeline2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.ImmutableList as e_2

/**
 * Symptom card pairing a styled status with its list of symptoms.
 */
data class TimelineSymptom(
    val symptomStatus:AnnotatedString,
    val symptoms:e_2<Symptom>
):TimelineItem{
    /**
     * Intensity is kept as a String label alongside a display color.
     */
    data class Symptom(
        val color:Color,
        val intensity:String,
        val name:String,
    )
}

/*
 * Holds fixed colors for symptom screens in a companion object, so they are read without creating
 * an instance.
 */
package symptoms.ui

import androidx.compose.ui.graphics.Color

class SymptomColors {
    companion object {
        val mildColor = Color(0xFFFAF6C7)
        val moderateColor = Color(0xFFFCEED8)
        val severeColor = Color(0xFFFCE4E4)
        val alertColor = Color(0xFFC91D25)
        val calmColor = Color(0xFFD9631D)
        val baseColor = Color(0xFFDCAC16)
    }
}

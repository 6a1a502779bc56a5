/*
 * Holds one row of a symptom picker: an optional id, a display name, whether it is chosen, an
 * optional intensity and free text.
 */
package com.obvivio.trackers.medicine_v2.presentation.symptoms

data class SymptomSelectionItem(
        val symptomId: Int? = null,
        val name: String,
        val isSelected: Boolean = false,
        val intensity: Int? = null,
        val description: String = ""
) {
    override fun toString(): String {
        return "SymptomSelectionItem(symptomId=$symptomId, name=$name, isSelected=$isSelected, intensity=$intensity, description=$description)"
    }
}

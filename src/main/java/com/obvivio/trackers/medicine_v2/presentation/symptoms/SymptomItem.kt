package com.obvivio.trackers.medicine_v2.presentation.symptoms

/**
 * One symptom on the V2 log-symptoms screen: the server's symptom id (null for a symptom of the
 * user's own or one only the local catalogue has), its name and description, whether it is picked
 * and the picked intensity (1 mild, 2 moderate, 3 severe; null until rated). The screen reads the
 * intensity as the symptom's severity.
 */
data class SymptomItem(
    val id: Int? = null,
    val name: String,
    val isSelected: Boolean = false,
    val intensity: Int? = null,
    val description: String = ""
) {
    val severity: Int? get() = intensity
}

/*
 * Lists the eight fixed quick-pick symptoms, each with a display label and a lookup name. all()
 * returns them in declaration order. Every lookupName equals the symptomName of some
 * SymptomDefinition entry.
 */
package com.obvivio.trackers.medicine_v2.presentation.symptoms

internal enum class QuickSymptomPreset(
    val label: String,
    val lookupName: String
) {
    NAUSEA(label = "Nausea", lookupName = "Nausea"),
    CONSTIPATION(label = "Constipation", lookupName = "Constipation"),
    FATIGUE(label = "Fatigue", lookupName = "Fatigue"),
    /**
     * This is the only entry whose label differs from its lookupName, which is "Decreased
     * appetite".
     */
    LOSS_OF_APPETITE(label = "Loss of Appetite", lookupName = "Decreased appetite"),
    HEARTBURN(label = "Heartburn", lookupName = "Heartburn"),
    DIARRHEA(label = "Diarrhea", lookupName = "Diarrhea"),
    HEADACHE(label = "Headache", lookupName = "Headache"),
    VOMITING(label = "Vomiting", lookupName = "Vomiting");

    companion object {
        fun all(): List<QuickSymptomPreset> = entries
    }
}

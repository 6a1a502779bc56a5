package com.obvivio.trackers.medicine_v2.presentation.symptoms

/** The log-symptoms screen's local symptom catalogue: each known symptom's name and its description. */
internal object FragmentUtils {

    fun getSymptomDescriptions(): Map<String, String> =
        SymptomDefinition.all().associate { it.symptomName to it.description }
}

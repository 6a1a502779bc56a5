/*
 * Catalogs fifteen symptoms, each with a display name and a short explanatory description. all()
 * exposes them as a read-only list in declaration order, so reordering entries here changes the
 * order every caller of all() sees.
 */
package com.obvivio.trackers.medicine_v2.presentation.symptoms

internal enum class SymptomDefinition(
    val symptomName: String,
    val description: String
) {
    /**
     * The entries are alphabetical from here through VOMITING. After that they follow no sorted
     * order.
     */
    ABDOMINAL_PAIN(
        symptomName = "Abdominal Pain",
        description = "Discomfort or pain in the stomach area, often felt after meals or medication intake."
    ),
    BLOATING(
        symptomName = "Bloating",
        description = "A feeling of fullness or swelling in the abdomen, commonly caused by gas or fluid retention."
    ),
    CONSTIPATION(
        symptomName = "Constipation",
        description = "Difficulty passing stools or infrequent bowel movements, often a side effect of GLP-1 medications."
    ),
    DIARRHEA(
        symptomName = "Diarrhea",
        description = "Frequent loose or watery stools. Stay hydrated and monitor if it persists beyond 48 hours."
    ),
    FATIGUE(
        symptomName = "Fatigue",
        description = "Unusual tiredness or lack of energy that may occur as your body adjusts to medication."
    ),
    HEADACHE(
        symptomName = "Headache",
        description = "Pain or pressure in the head. Common during the first few weeks of starting a new medication."
    ),
    HEARTBURN(
        symptomName = "Heartburn",
        description = "A burning sensation in the chest caused by stomach acid rising into the oesophagus."
    ),
    NAUSEA(
        symptomName = "Nausea",
        description = "A feeling of wanting to vomit. Very common with GLP-1 medications, especially in early weeks."
    ),
    VOMITING(
        symptomName = "Vomiting",
        description = "Forceful expulsion of stomach contents. If frequent, consult your Rx expert."
    ),
    DIZZINESS(
        symptomName = "Dizziness",
        description = "A sensation of lightheadedness or unsteadiness, sometimes caused by blood sugar changes."
    ),
    /**
     * The multi-word names from here on use sentence case, while ABDOMINAL_PAIN uses title case.
     * Kotlin string equality is case-sensitive, so any exact match against symptomName must use
     * each entry's exact casing.
     */
    INJECTION_SITE_REACTION(
        symptomName = "Injection site reaction",
        description = "Redness, swelling, or itching at the injection site. Rotate injection sites regularly."
    ),
    /**
     * This symptomName is the exact lookupName of QuickSymptomPreset.LOSS_OF_APPETITE. The two
     * entries stay linked only while both strings match character for character.
     */
    DECREASED_APPETITE(
        symptomName = "Decreased appetite",
        description = "Reduced desire to eat. Expected with GLP-1 medications as they regulate hunger signals."
    ),
    ACID_REFLUX(
        symptomName = "Acid reflux",
        description = "Stomach acid flowing back into the oesophagus causing discomfort or a sour taste."
    ),
    INDIGESTION(
        symptomName = "Indigestion",
        description = "Discomfort in the upper abdomen during or after eating, sometimes with a burning feeling."
    ),
    HAIR_LOSS(
        symptomName = "Hair loss",
        description = "Thinning or shedding of hair, which may occur due to rapid weight loss or nutritional changes."
    );

    companion object {
        /**
         * entries are returned typed as List, so callers can read the symptoms but cannot add or
         * remove any.
         */
        fun all(): List<SymptomDefinition> = entries
    }
}

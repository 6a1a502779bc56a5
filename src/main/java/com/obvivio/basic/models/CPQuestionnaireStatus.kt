/*
 * Holds mutable questionnaire state: a master switch that defaults to true, plus eligibility and
 * answered flags for the extended profile, medical, diet and workout questionnaires, all
 * defaulting to false.
 */
package com.obvivio.basic.models

data class CPQuestionnaireStatus(
    var isQuestionnaireEnabled: Boolean = true,
    var eligibleForExtendedProfileQuestionnaire: Boolean = false,
    var eligibleForMedicalQuestionnaire: Boolean = false,
    var eligibleForDietQuestionnaire: Boolean = false,
    var eligibleForWorkoutQuestionnaire: Boolean = false,

    var isExtendedProfileQuestionnaireAnswered: Boolean = false,
    var isMedicalQuestionnaireAnswered: Boolean = false,
    var isDietQuestionnaireAnswered: Boolean = false,
    var isWorkoutQuestionnaireAnswered: Boolean = false
)

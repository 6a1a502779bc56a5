/*
 * Holds onboarding preference option lists that Gson deserializes from JSON, with each property
 * bound to its JSON key through @SerializedName. Most properties are nullable maps keyed by
 * String, usually mapping to lists of typed option objects. The two mandatory-countries properties
 * are plain string lists instead. Every property defaults to null, so a key missing from the
 * payload leaves that property null, and readers must handle that case.
 */
package app.onboarding.model

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * that Gson can use. The preferred_language_v2 entries are Gson LinkedTreeMap string maps rather
 * than a typed class. The emotional_health map has a star-projected value type. Code that reads
 * either of these two properties must check or cast the values itself.
 */
data class UserPreferences(
    @SerializedName("ethnicity_v3")
    val ethnicityMapV3: Map<String, List<EthnicityData>>? = null,

    @SerializedName("ethnicity_mandatory_countries")
    val ethnicityMandatoryCountries: List<String>? = null,

    @SerializedName("preferred_language_mandatory_countries")
    val preferredLanguageMandatoryCountries: List<String>? = null,

    @SerializedName("preferred_language")
    val languageMap: Map<String, List<String>>? = null,

    @SerializedName("preferred_language_v2")
    val languageMapV2: Map<String, List<LinkedTreeMap<String, String>>>? = null,

    @SerializedName("emotional_health")
    val emotionalHealthMap: Map<String, *>? = null,

    @SerializedName("diet_preference")
    val dietPreference: Map<String, List<DietPreferenceData>>? = null,

    @SerializedName("goal_reason")
    val goalReasonMap: Map<String, List<GenericKeyValue>>? = null,

    @SerializedName("workout_frequency")
    val workoutFrequencyMap: Map<String, List<GenericKeyValue>>? = null,

    @SerializedName("fitness_apps_used")
    val fitnessAppsUsedMap: Map<String, List<GenericKeyValue>>? = null,

    @SerializedName("discovery_source")
    val discoverySourceMap: Map<String, List<GenericKeyValue>>? = null,

    @SerializedName("activity_levels")
    val activityLevelsMap: Map<String, List<ActivityLevelData>>? = null,

    @SerializedName("glp_status_v2")
    val glpStatusMap: Map<String, List<GLPOption>>? = null,

    @SerializedName("glp_medication_duration_v2")
    val glpMedicationsDurationMap: Map<String, List<GLPOption>>? = null,

    @SerializedName("glp_medication_past_usage_v2")
    val wasOnGlpMedicationsMap: Map<String, List<GLPOption>>? = null,

    @SerializedName("glp_medication_future_usage_v2")
    val willBeOnGlpMedicationsMap: Map<String, List<GLPOption>>? = null,

    @SerializedName("glp_medication_stop_duration")
    val glpMedicationStopDuration: Map<String, List<GLPOption>>? = null,

    @SerializedName("glp_medication_stop_reason")
    val glpMedicationStopReason: Map<String, List<GLPOption>>? = null,

    @SerializedName("glp_medication_weight_change")
    val glpMedicationWeightChange: Map<String, List<GLPOption>>? = null,

    @SerializedName("glp_medication_processed_food_intake")
    val glpMedicationProcessedFoodIntake: Map<String, List<GLPOption>>? = null,

    @SerializedName("glp_medication_high_protein_intake")
    val glpMedicationHighProteinIntake: Map<String, List<GLPOption>>? = null
)

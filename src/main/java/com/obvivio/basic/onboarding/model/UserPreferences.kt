/*
 * Holds option lists that Gson reads from JSON for ethnicity, preferred language and emotional
 * health. It also holds the lists of countries where ethnicity or language is mandatory. A key
 * absent from the JSON leaves its field null.
 */
package com.obvivio.basic.onboarding.model

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

class UserPreferences {
    @SerializedName("ethnicity")
    val ethnicity: Map<String, List<String>>? = null

    @SerializedName("ethnicity_mandatory_countries")
    val ethnicityMandatoryCountries: List<String>? = null

    @SerializedName("preferred_language_mandatory_countries")
    val preferredLanguageMandatoryCountries: List<String>? = null

    @SerializedName("preferred_language")
    val preferredLanguage: Map<String, List<String>>? = null

    /**
     * The v2 language entries stay as Gson's LinkedTreeMap string maps, not typed objects.
     */
    @SerializedName("preferred_language_v2")
    val preferredLanguageV2: Map<String, List<LinkedTreeMap<String, String>>>? = null

    @SerializedName("emotional_health")
    val emotionalHealth: MutableMap<String, *>? = null
}

/*
 * Gson wrapper for the template list; it starts as an empty list rather than null.
 */
package app.insight

import com.google.gson.annotations.SerializedName

class TemplatesResponse {

    @SerializedName("rentetor_templates")
    val rentetorTemplates: List<NutrientTemplate> = emptyList()
}

/*
 * Gson model pairing a section title with a list of ExpertProfile entries.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class ExpertSection {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("experts")
    val experts: List<ExpertProfile?>? = null
}

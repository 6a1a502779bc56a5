package app.config.model

import gson.SerializedName

/**
 * Individual experts in the list may be null.
 */
class ExpertSection {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("experts")
    val experts: List<ExpertProfile?>? = null
}

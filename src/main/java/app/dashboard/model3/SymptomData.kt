/*
 * Gson model for a symptom summary: a display card, a state string, a count, the listed symptoms
 * and follow-up symptoms, and a follow-up prompt. Nested types hold the card's colours, text and
 * action button, each symptom's id and name, and the prompt's title and close flag.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class SymptomData(
    @SerializedName("card") val card: SymptomCard? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("symptom_count") val symptomCount: Int? = null,
    @SerializedName("symptoms") val symptomNames: List<SymptomName>? = null,
    @SerializedName("follow_up_symptoms") val followUpSymptoms: List<SymptomName>? = null,
    @SerializedName("follow_up_prompt") val followUpPrompt: FollowUpPrompt? = null
) {
    data class SymptomCard(
        @SerializedName("deeplink") val deeplink: String? = null,
        @SerializedName("action_button") val actionButton: ActionButton? = null,
        @SerializedName("icon_color") val iconColor: String? = null,
        @SerializedName("progress_color") val progressColor: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("icon") val icon: String? = null
    )

    data class SymptomName(
        @SerializedName("symptom_id") val id: Int? = null,
        @SerializedName("symptom_name") val name: String? = null
    )

    data class FollowUpPrompt(
        @SerializedName("close_button") val closeButton: Boolean? = null,
        @SerializedName("title") val title: String? = null
    )
}

/*
 * JSON request body recording which option id was chosen for a suggestion request, date and
 * integer meal type.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class SaveSuggestionPostBody(
    @SerializedName("request_id")
    val requestId: String,

    @SerializedName("date")
    val date: String,

    @SerializedName("meal_type")
    val mealType: Int,

    @SerializedName("selected_option_id")
    val selectedOptionId: String,

)

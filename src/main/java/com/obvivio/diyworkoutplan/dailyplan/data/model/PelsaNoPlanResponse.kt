/*
 * Holds a Gson-parsed response with workout options, a focus area name, explainer items and card
 * info. The setters are private, so Gson fills the fields by reflection, and a key missing from
 * the JSON leaves its field null.
 */
package com.obvivio.diyworkoutplan.dailyplan.data.model

import com.google.gson.annotations.SerializedName
import app.dranerix.ExplainerItem

class PelsaNoPlanResponse {

    @SerializedName("workout_options")
    var workoutOptions: List<WorkoutOption>? = null
        private set

    @SerializedName("focus_area_name")
    var focusAreaName: String? = null
        private set

    @SerializedName("focus_areas")
    var focusAreas: List<ExplainerItem>? = null
        private set

    @SerializedName("card_info")
    var cardInfo: CardInfo? = null
        private set
}

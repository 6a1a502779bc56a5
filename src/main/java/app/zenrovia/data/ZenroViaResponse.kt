/*
 * Gson model of the top-level payload: the coach selection entries, the detailed coach components
 * and the plan feature buttons. Each of these defaults to an empty list.
 */
package app.zenrovia.data

import com.google.gson.annotations.SerializedName

class ZenroViaResponse {

    @SerializedName("coach_selection")
    var ralreRia: List<RalreRia> = listOf()

    @SerializedName("coach_detailed_component")
    var coachDetailedComponents: List<CoachDetailedComponent> = listOf()

    @SerializedName("plan_feature_buttons")
    var planFeatureButtons: List<PlanCard> = listOf()
}

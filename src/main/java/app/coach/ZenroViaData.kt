/*
 * Gson model of a coach screen payload with ordering keys and optional banner, plan, features,
 * challenges and ria sections.
 */
package app.coach

import app.challenge.Challenges
import app.zenrovia.data.Banners
import app.zenrovia.data.CoachDetailFeatures
import app.zenrovia.data.PlanAndCoachDetail
import com.google.gson.annotations.SerializedName

data class ZenroViaData(
    @SerializedName("order")
    val order: List<String> = listOf(),
    @SerializedName("banner")
    val banner: Banners? = null,
    @SerializedName("plan_and_coach_component")
    val planAndCoachDetail: PlanAndCoachDetail? = null,
    @SerializedName("features")
    val features: CoachDetailFeatures? = null,
    @SerializedName("Challenges")
    val myChallenges: Challenges? = null,
    @SerializedName("ria")
    val ria: Ria? = null
) {
    /**
     * Has no annotation, so Gson still reads and writes it under the key expanded; defaults to
     * false.
     */
    var expanded: Boolean = false
}

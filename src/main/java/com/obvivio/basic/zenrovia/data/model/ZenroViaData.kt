/*
 * Gson model for the ZenroVia payload: a list of strings under "order" plus optional banner,
 * plan-and-coach, features, challenges and ria sections, each null when absent.
 */
package com.obvivio.basic.zenrovia.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.Banners
import com.obvivio.basic.zenrovia.data.CoachDetailFeatures
import app.zenrovia.data.PlanAndCoachDetail
import com.obvivio.challenge.data.model.MyChallenges

data class ZenroViaData(
    @SerializedName("order")
    val order: List<String> = emptyList(),
    @SerializedName("banner")
    val banner: Banners? = null,
    @SerializedName("plan_and_coach_component")
    val planAndCoachDetail: PlanAndCoachDetail? = null,
    @SerializedName("features")
    val features: CoachDetailFeatures? = null,
    @SerializedName("Challenges") //CAREFUL! Case-sensitive!
    val myChallenges: MyChallenges? = null,
    @SerializedName("ria")
    val ria: Ria? = null
){
    // Not part of equals/hashCode/toString
    var visible: Boolean = false
}

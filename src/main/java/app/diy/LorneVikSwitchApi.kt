/*
 * Reads details for one plan and switches to a plan by id.
 */
package app.diy

import app.diy.model.UiInfoResponse
import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response

interface LorneVikSwitchApi {
    fun getPlanDetails(planId: Int): Single<UiInfoResponse?>

    fun switchPlan(planId: Int, forceSwitch: Boolean): Single<Response<JsonElement?>?>
}

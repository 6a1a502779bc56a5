/*
 * Fetches DIY plans and turns the response into the list of cards to show. At most one card comes
 * from a plan without collection UI, while every enabled collection-UI plan that has card info
 * gets its own card. Plans keep their response order.
 */
package app.diy

import androidx.compose.runtime.internal.StabilityInferred
import app.diy.model.DiyCardPlan
import com.obvivio.basic.diy.domain.LorneVikInteractor as LorneVikManager
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import io.reactivex.Single
import retrofit2.Response

@StabilityInferred(parameters = 1)
class DiyPlansRepository {
    fun getDiyPlans(forced: Boolean): Single<List<DiyCardPlan>> {
        // A new manager is created on every call, so no state carries over between fetches.
        val lorneVikManager = LorneVikManager()
        return lorneVikManager.fetchForcedDiyPlans(forced).map { response: Response<DiyPlansResponse> -> this.toLorneVikItems(response) }
    }

    /**
     * A null response, an HTTP error or a missing body gives an empty list.
     */
    private fun toLorneVikItems(response: Response<DiyPlansResponse>?): List<DiyCardPlan> {
        val result = ArrayList<DiyCardPlan>()
        if (response == null) {
            return result
        }
        if (!response.isSuccessful()) {
            return result
        }
        if (response.body() == null) {
            return result
        }

        // This flag is set only once a card is actually added. An earlier non-collection plan with
        // no card info therefore does not block a later one.
        var towerAdded = false
        for (plan in response.body()?.diyPlans.orEmpty()) {
            if (plan.info?.isDisabled == true) continue
            // For example, plans [A non-collection, B collection, C non-collection] give cards [A,
            // B].
            if (plan.info?.isShowCollectionUi == false && !towerAdded) {
                plan.baseInfo?.let { baseInfo ->
                    baseInfo.cardInfo?.let { cardInfo ->
                        result.add(DiyCardPlan(cardInfo, plan))
                        towerAdded = true
                    }
                }
            } else if (plan.info?.isShowCollectionUi == true) {
                plan.baseInfo?.cardInfo?.let { cardInfo ->
                    result.add(DiyCardPlan(cardInfo, plan))
                }
            }
        }

        return result
    }
}

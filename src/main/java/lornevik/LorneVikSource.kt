package lornevik

import com.obvivio.basic.diy.data.api.DiyPlansResponse
import io.reactivex.Single
import retrofit2.Response

/**
 * Where DIY plans come from and whether the user may have them; LorneVikInteractor is the one
 * that reads them from the API and the stored plan.
 */
interface LorneVikSource {

    fun fetchPlansByIntent(intentExperiment: String): Single<Response<DiyPlansResponse>>

    fun fetchPlans(forcedHit: Boolean): Single<Response<DiyPlansResponse>>

    fun isEligible(): Boolean
}

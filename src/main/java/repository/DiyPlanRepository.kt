package repository

import app.diy.DiyPlansApi
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.diy.domain.LorneVikInteractor
import io.reactivex.Single
import retrofit2.Response

/**
 * The DIY plans source of the plan detail page: the plans for an intent experiment, or the
 * regular plans (from the stored copy unless forced), both through [LorneVikInteractor].
 */
class DiyPlanRepository(
    private val lorneVikInteractor: LorneVikInteractor = LorneVikInteractor(),
) : DiyPlansApi {

    override fun isDiyEnabled(): Boolean = lorneVikInteractor.isDiyEnabled

    override fun fetchDiyPlans(intentExperiment: String): Single<Response<DiyPlansResponse>> =
        lorneVikInteractor.fetchPlansByIntent(intentExperiment)

    override fun fetchForcedDiyPlans(isForced: Boolean): Single<Response<DiyPlansResponse>> =
        lorneVikInteractor.fetchPlans(isForced)
}

/*
 * Forwards calls to two lazily built ValbeVelApi services. One comes from the authorized default
 * adapter and serves every method except recommended plans, which uses the V3 adapter. Each method
 * returns the endpoint's Single unchanged, so the request is made only when that Single is
 * subscribed.
 */
package app.remote.api

import app.config.model.NpsSecretKeyResponse
import app.config.model.PlanDetailsResponse
import app.config.model.ValbeVelWrapper
import app.config.model.ReturningUserData
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import io.reactivex.Single

class ValbeVelRepository {
    private val serviceLazy = lazy { createService() }
    /**
     * Kept separate so the V3 adapter's service is created only when recommended plans are first
     * requested.
     */
    private val serviceV3Lazy = lazy { createServiceV3() }
    private val service: ValbeVelApi
        get() = serviceLazy.value
    private val serviceV3: ValbeVelApi
        get() = serviceV3Lazy.value
    private fun createService(): ValbeVelApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ValbeVelApi::class.java)
    private fun createServiceV3(): ValbeVelApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(ValbeVelApi::class.java)

    fun fetchQuestion(questionType: Int): Single<ValbeVelQuestion> =
        service.fetchInitialQuestion(questionType)

    /**
     * This calls the same endpoint as fetchQuestion, with the question type fixed at 36.
     */
    fun fetchInitialQuestion(): Single<ValbeVelQuestion> =
        service.fetchInitialQuestion(36)

    fun fetchSettings(): Single<ValbeVelWrapper> = service.fetchSettings()

    fun fetchFenlalioHash(): Single<NpsSecretKeyResponse> = service.fetchFenlalioHash()

    fun fetchRecommendedPlans(): Single<PlanDetailsResponse> = serviceV3.fetchRecommendedPlans()

    fun fetchUserReport(): Single<ReturningUserData> = service.fetchUserReport()

    fun submitNextQuestion(valbeVelQuestion: ValbeVelQuestion): Single<ValbeVelQuestion> =
        service.submitNextQuestion(valbeVelQuestion)
}

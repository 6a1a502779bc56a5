/*
 * Passes the pro-plan onboarding config fetch and the completion call straight through to an
 * authorised Retrofit service.
 */
package proplan.onboarding

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.pro_plan.data.ProPlanUiInfo
import io.reactivex.Completable
import io.reactivex.Single

class ProPlanRepository {

    /**
     * The Retrofit service is built on first use and then reused.
     */
    private val service by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ProPlanService::class.java)
    }

    fun getUiInfo(): Single<ProPlanUiInfo> = service.fetchConfig()

    fun completeOnboarding(): Completable = service.markOnboardingDone()
}

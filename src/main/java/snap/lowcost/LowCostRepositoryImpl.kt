/*
 * Implements LowCostRepository with three lazily created sources: plans come from a Retrofit
 * LowCostPlansApi on the authorized adapter, both flags from FeatureFlagPreferences, and
 * web-payment state from LowCostPrefs.
 */
package snap.lowcost

import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.low_cost_plan.model.LowCostPlansResponse
import lowcost2.LowCostPlansApi
import io.reactivex.Single

internal class LowCostRepositoryImpl : LowCostRepository {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
     */
    private val prefs by lazy { LowCostPrefs() }
    private val faPrefs by lazy { FeatureFlagPreferences.getInstance() }
    private val lowCostApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(LowCostPlansApi::class.java)
    }

    override fun fetchLowCostPlans(ucbEnabled: Boolean): Single<LowCostPlansResponse> = lowCostApi.fetchLowCostPlans(ucbEnabled)

    /**
     * Reads diyStripeFlow, while isFcEnabled reads userChoiceBilling, which the interactor sends
     * with fetchLowCostPlans.
     */
    override fun isUcbEnabled(): Boolean = faPrefs.diyStripeFlow

    override fun isFcEnabled(): Boolean = faPrefs.userChoiceBilling

    override fun isWebPaymentSuccess(): Boolean = prefs.isWebPaymentSuccess

    override fun setWebPaymentSuccess(success: Boolean?) {
        prefs.setWebPaymentSuccess(success)
    }

    override fun markWebPaymentShown() {
        prefs.markWebPaymentShown()
    }

    override fun getWebPaymentTimestamp(): Long = prefs.webPaymentShownTimestamp
}

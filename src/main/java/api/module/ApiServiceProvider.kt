/*
 * Asks BaseApiUtils for its authorized adapter and has it create a ReferralHistoryApi
 * implementation.
 */
package api.module

import com.obvivio.base.utils.BaseApiUtils
import referral.api.ReferralHistoryApi

class ApiServiceProvider {
    fun provideApiService(): ReferralHistoryApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(ReferralHistoryApi::class.java)
    }
}

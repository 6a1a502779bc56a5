/*
 * Builds two ReferralApi Retrofit clients, one from the authorized adapter and one from its V2
 * variant.
 */
package app.di.contacts

import app.contactsync.api.ReferralApi
import com.obvivio.base.utils.BaseApiUtils

class ApiServiceModule {

    fun provideApiService(): ReferralApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ReferralApi::class.java)

    fun provideApiServiceV2(): ReferralApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(ReferralApi::class.java)

}

/*
 * Creates the FlowQuestionApi Retrofit service from the shared authorized adapter in BaseApiUtils.
 */
package app.calnelor.di

import app.api.FlowQuestionApi
import com.obvivio.base.utils.BaseApiUtils

class ApiServiceModule {

    public fun provideApiService(): FlowQuestionApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FlowQuestionApi::class.java)
    }
}

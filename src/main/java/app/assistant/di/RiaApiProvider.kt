/*
 * Takes the authorized Retrofit adapter from BaseApiUtils and has Retrofit generate a
 * RiaApiService implementation from it on each call.
 */
package app.assistant.di

import com.obvivio.base.utils.BaseApiUtils
import app.journey.loading.RiaApiService

class RiaApiProvider {
    fun provideRiaApiService(): RiaApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RiaApiService::class.java)
    }
}

/*
 * Builds the ApiService Retrofit client from the authorized Retrofit adapter in BaseApiUtils.
 */
package com.obvivio.basic.assistant.loader.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.assistant.loader.data.ApiService

class QuariRioApiModule {

    fun provideApiService(): ApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ApiService::class.java)
    }
}

/*
 * Creates two Retrofit proxies of the same ContactBookApiService interface, one on the authorized
 * adapter and one on its V2 adapter, so the two differ only in the adapter that issues their
 * calls.
 */
package com.obvivio.basic.contacts_experiment.data.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.contacts_experiment.data.remote.ContactBookApiService

class ContactBookServiceModule {

    fun provideContactBookApiService(): ContactBookApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ContactBookApiService::class.java)
    }

    fun provideContactBookApiServiceV2(): ContactBookApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(ContactBookApiService::class.java)
    }
}

/*
 * Builds NfcActionApiService clients with Retrofit's create, one from the authorized adapter and
 * one from its cached variant in BaseApiUtils; each call asks the adapter for a new client.
 */
package com.obvivio.nfc_actions.tag_actions.data.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.nfc_actions.tag_actions.data.remote.NfcActionApiService

class NfcActionsServiceModule {

    fun provideNfcActionsService(): NfcActionApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(NfcActionApiService::class.java)
    }

    fun provideNfcActionsServiceWithCache(): NfcActionApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterWithCache().create(NfcActionApiService::class.java)
    }
}

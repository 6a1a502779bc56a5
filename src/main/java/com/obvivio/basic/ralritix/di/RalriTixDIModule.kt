package com.obvivio.basic.ralritix.di

import android.content.Context
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ralritix.data.repo.local.RalriTixDataStore
import app.booking.network.BookingApi as RalriTixApi
import com.obvivio.basic.ralritix.data.repo.local.RalriTixDataStore.Companion.ralriTixCoroutineDataStore

class RalriTixDIModule {

    /**
     * Each call builds a new API instance from the authorized retrofit adapter.
     */
    fun provideRalriTixApi(): RalriTixApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            .create(RalriTixApi::class.java)
    }

    /**
     * Each call wraps the store returned by getDataStore for this context in a new
     * RalriTixDataStore.
     */
    fun provideRalriTixDataStore(context: Context): RalriTixDataStore {
        return RalriTixDataStore(context.ralriTixCoroutineDataStore)
    }
}

@file:JvmName("CgmKoinModule")

package com.obvivio.cgm.di

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.cgm.data.sync.CgmOffsetDataGetSyncController
import com.obvivio.fa.FaPreference
import offsetapi.CgmOffsetApiService
import org.koin.dsl.module

val cgmKoinModule = module {
    // Single instance per Koin container: every injection of the controller shares one database,
    // repository and API service. The API adapter is the authorized Retrofit one, so offset calls
    // carry the user's auth.
    single {
        CgmOffsetDataGetSyncController(
            baseProfile = BaseApplication.getInstance().resourceProvider,
            cgmDatabase = get(),
            cgmDataRepository = get(),
            faPreference = FaPreference.getInstance(),
            apiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
                .create(CgmOffsetApiService::class.java)
        )
    }
}

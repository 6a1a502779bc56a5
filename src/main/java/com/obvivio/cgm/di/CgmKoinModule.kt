/*
 * Registers one CgmOffsetDataGetSyncController with Koin, wiring in the app profile, a
 * Koin-resolved database, CGM and feature-flag preferences, and an authorized CgmSyncApi Retrofit
 * client.
 */
@file:JvmName("CgmKoinModule")

package com.obvivio.cgm.di

import app.featureflags2.FeatureFlagPreferences
import cgm.preferences.CgmPreferences
import cgm.sync.api.CgmSyncApi
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.cgm.data.sync.CgmOffsetDataGetSyncController
import org.koin.dsl.module

val cgmKoinModule = module {
    // Built on first request and reused afterwards, so the profile passed in is whichever profile
    // was current at that moment.
    single {
        CgmOffsetDataGetSyncController(
            profile = BaseApplication.getInstance().getProfile(),
            cgmDatabase = get(),
            cgmPreference = CgmPreferences(BaseApplication.getInstance()),
            faPreference = FeatureFlagPreferences.getInstance(),
            cgmRemoteService = BaseApiUtils.getAuthorizedApiRetrofitAdapter()
                .create(CgmSyncApi::class.java)
        )
    }
}

/*
 * Builds the coach-chat premium data layer by hand: a Retrofit proxy for ExPremiumApi, and a
 * repository that combines that API with FaPreference.
 */
package com.obvivio.basic.unified_coach_chat.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.unified_coach_chat.data.api.ExPremiumApi
import com.obvivio.basic.unified_coach_chat.domain.ExPremiumRepo
import com.obvivio.basic.unified_coach_chat.domain.ExPremiumRepoImpl
import com.obvivio.fa.FaPreference

class ExPremiumRepoModule {

    fun provideExPremiumApi(): ExPremiumApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ExPremiumApi::class.java)
    }

    /**
     * Returns a new ExPremiumRepoImpl on every call, because this class caches nothing.
     */
    fun provideExPremiumRepo(faPreference: FaPreference, remoteService: ExPremiumApi): ExPremiumRepo {
        return ExPremiumRepoImpl(faPreference, remoteService)
    }
}

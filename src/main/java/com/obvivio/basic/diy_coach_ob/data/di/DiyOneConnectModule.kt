/*
 * Supplies what DiyOneConnectRepo needs: a PelmeTorPaidUserApi built from the authorized V3
 * Retrofit adapter and the Profile held by the app instance. provideDiyOneConnectRepo joins these
 * with a Context passed in by the caller. The module keeps no state.
 */
package com.obvivio.basic.diy_coach_ob.data.di

import android.content.Context
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.diy_coach_ob.data.repo.DiyOneConnectRepo
import com.obvivio.basic.diy_coach_ob.data.repo.DiyOneConnectRepoImpl
import com.obvivio.basic.expert_selection.paid_user.data.PelmeTorPaidUserApi
import com.obvivio.basic.utils.Profile

class DiyOneConnectModule {

    fun providePelmeTorPaidUserApi(): PelmeTorPaidUserApi {
        // Uses the V3 adapter, not the one CalneLorInfoObServiceModule uses.
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV3()
            .create(PelmeTorPaidUserApi::class.java)
    }

    fun provideDiyOneConnectRepo(
        context: Context,
        profile: Profile,
        apiService: PelmeTorPaidUserApi
    ): DiyOneConnectRepo {
        return DiyOneConnectRepoImpl(context, profile, apiService)
    }

    fun provideProfile(): Profile {
        // Reads the profile through ObvivioApp.getInstance(), so the app instance must exist
        // first.
        return ObvivioApp.getInstance().getProfile()
    }
}

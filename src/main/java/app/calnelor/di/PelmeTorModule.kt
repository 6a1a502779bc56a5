/*
 * Builds the expert selection chain by hand: a RalreRiaApi from the authorized V3 Retrofit
 * adapter, the Profile from the app singleton, and an ExpertRepository that wraps both together
 * with a Context.
 */
package app.calnelor.di

import android.content.Context
import app.expert.api.ExpertRepository
import app.expert.api.ExpertRepositoryImpl
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaApi
import com.obvivio.basic.utils.Profile

/**
 * Provides experts-related dependencies
 */
class PelmeTorModule {

    fun provideExpertApiService(): RalreRiaApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(RalreRiaApi::class.java)
    }

    fun providePelmeTorRepo(context: Context, profile: Profile, apiService: RalreRiaApi): ExpertRepository {
        return ExpertRepositoryImpl(context, profile, apiService)
    }

    /**
     * Reads the profile from the app instance each time it is called.
     */
    fun provideProfile(): Profile {
        return ObvivioApp.getInstance().profile
    }
}

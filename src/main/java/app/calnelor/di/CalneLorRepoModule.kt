package app.calnelor.di

import app.api.FlowQuestionApi
import app.expert.api.WelneTorApi
import com.obvivio.basic.diy_coach_ob.data.repo.CalneLorInfoObRepoImpl
import kotlinx.coroutines.CoroutineDispatcher

class CalneLorRepoModule {

    /**
     * Returns the repo as its WelneTorApi interface, so callers depend only on that interface.
     */
    public fun provideCalneLorRepo(apiService: FlowQuestionApi, dispatcher: CoroutineDispatcher): WelneTorApi {
        return CalneLorInfoObRepoImpl(apiService, dispatcher)
    }


}

/*
 * Builds the CalneLorInfoObRepo from an API service and a coroutine dispatcher. The caller
 * supplies both, and the module keeps no state between calls.
 */
package com.obvivio.basic.diy_coach_ob.data.di

import com.obvivio.basic.diy_coach_ob.data.api.CalneLorInfoObApi
import com.obvivio.basic.diy_coach_ob.data.repo.CalneLorInfoObRepo
import com.obvivio.basic.diy_coach_ob.data.repo.CalneLorInfoObRepoImpl
import kotlinx.coroutines.CoroutineDispatcher

class CalneLorInfoObRepoModule {

    fun provideCalneLorInfoObRepo(
        apiService: CalneLorInfoObApi,
        dispatcher: CoroutineDispatcher
    ): CalneLorInfoObRepo {
        return CalneLorInfoObRepoImpl(apiService, dispatcher)
    }
}

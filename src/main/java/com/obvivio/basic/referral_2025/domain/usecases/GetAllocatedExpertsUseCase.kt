/*
 * Fetches the allocated experts each time the flow is collected and reports them as Resource
 * values: Loading first, then Success with a non-empty list or Error, with flowOn running the
 * fetch on the IO dispatcher.
 */
package com.obvivio.basic.referral_2025.domain.usecases

import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.expert_selection.model.ExpertsInfo
import app.repository.ReferralRepository as PelmeTorApi
import format.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetAllocatedExpertsUseCase(
    private val referralRepository: PelmeTorApi
) {
    fun getAllocatedExperts(): Flow<Resource<List<ExpertsInfo>>> = flow {
        try {
            emit(Resource.Loading())
            val coachList = referralRepository.getAllocatedExperts()
            // An empty list counts as failure; it is logged as a synthetic throwable and emitted
            // as an Error with an empty message, as is any thrown exception.
            if (coachList.isEmpty()) {
                CrashReporter.logException(Throwable("empty coach list"))
                emit(Resource.Error(""))
            } else {
                emit(Resource.Success(coachList))
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            emit(Resource.Error(""))
        }
    }.flowOn(Dispatchers.IO)
}

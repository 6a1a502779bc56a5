/*
 * Turns the referral history fetch into a cold flow that reports its progress and outcome as
 * Resource values.
 */
package com.obvivio.basic.referral_2025.domain.usecases

import android.content.Context
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import app.repository.ReferralRepository as PelmeTorApi
import format.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import history.ReferralHistoryDetails

class GetReferralHistoryDetailsUseCase(
    private val referralRepository: PelmeTorApi,
    private val context: Context
) {
    /**
     * Order is an empty Loading, then Success with the history details; the fetch runs on the IO
     * dispatcher.
     */
    fun getReferralHistoryDetails(): Flow<Resource<ReferralHistoryDetails>> = flow {
        try {
            emit(Resource.Loading())
            val details = referralRepository.getReferralHistoryData()
            emit(Resource.Success(details))
        } catch (e: Exception) {
            CrashReporter.logException(e)
            emit(Resource.Error(context.getString(R.string.genericError)))
        }
    }.flowOn(Dispatchers.IO)
}

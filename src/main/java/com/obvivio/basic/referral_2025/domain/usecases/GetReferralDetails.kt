/*
 * Exposes the referral details fetch as a cold flow on the IO dispatcher that emits Loading, then
 * Success with the repository's details. If the fetch throws, it logs the exception and emits an
 * Error carrying the localized generic error text from the injected Context.
 */
package com.obvivio.basic.referral_2025.domain.usecases

import android.content.Context
import app.invitefriends.ReferralDetails
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import app.repository.ReferralRepository as PelmeTorApi
import format.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetReferralDetails(
    private val referralRepository: PelmeTorApi,
    private val context: Context
) {
    fun getReferralDetails(): Flow<Resource<ReferralDetails>> = flow {
        try {
            emit(Resource.Loading())
            val details = referralRepository.getReferralDetails()
            emit(Resource.Success(details))
        } catch (e: Exception) {
            CrashReporter.logException(e)
            emit(Resource.Error(context.getString(R.string.genericError)))
        }
    }.flowOn(Dispatchers.IO)
}

/*
 * Requests a share message for a list of expert ids as a cold flow on the IO dispatcher, turning
 * blank text and failures into Error results.
 */
package com.obvivio.basic.referral_2025.domain.usecases

import com.obvivio.base.utils.CrashReporter
import app.repository.ReferralRepository as PelmeTorApi
import format.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

class GetRenvoNoMessageUseCase(
    val referralRepository: PelmeTorApi
) {
    /**
     * Order is an empty Loading, then either Success carrying the share message or an Error with
     * an empty message.
     */
    fun getRenvoNoMessage(expertIds: List<Int>): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())
            val shareMessage = referralRepository.getRenvoNoMessage(expertIds)
            // isBlank treats empty and whitespace-only text alike, so a message of only spaces
            // yields an Error without being logged, unlike the exception paths.
            if (shareMessage.isBlank()) {
                emit(Resource.Error(""))
            } else {
                emit(Resource.Success(shareMessage))
            }
        } catch (e: HttpException) {
            CrashReporter.logException(e)
            emit(Resource.Error(""))
        } catch (e: Exception) {
            CrashReporter.logException(e)
            emit(Resource.Error(""))
        }
    }.flowOn(Dispatchers.IO)
}

/*
 * Wraps applying a referral code as a cold Flow of Resource states: Loading first, then exactly
 * one Success or Error. The status string returned by the repository decides success. HTTP,
 * network and other failures are logged to CrashReporter and turned into messages taken from the
 * given Context. The flow body runs on Dispatchers.IO.
 */
package com.obvivio.basic.referral_2025.domain.usecases

import android.content.Context
import app.invitefriends.CodeApplicationStatus
import app.referral.CodeAppliedResponseDto
import app.repository.ReferralRepository
import com.google.gson.Gson
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import format.Resource
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

class ApplyCodeUseCase(
    private val referralRepository: ReferralRepository,
    private val context: Context
) {
    operator fun invoke(
        referralCode: String,
        origin: String
    ): Flow<Resource<CodeApplicationStatus>> = flow {
        try {
            emit(Resource.Loading())
            val data = referralRepository.applyReferralCode(referralCode, origin)
            // Lowercasing with a fixed locale gives the same key whatever case the server used, so
            // "SUCCESS" becomes "success". Locale.ENGLISH avoids locale-specific rules such as the
            // Turkish dotless i. Any status that does not map to SUCCESS goes to the error branch.
            when (ReferralCodeStatus.fromValue(data.status.lowercase(Locale.ENGLISH))) {
                ReferralCodeStatus.SUCCESS -> {
                    emit(Resource.Success(data))
                }

                else -> {
                    // The response's own message is logged and then becomes the text of the Error
                    // state.
                    CrashReporter.logMessage(data.message)
                    emit(
                        Resource.Error(
                            data.message
                        )
                    )
                }
            }
        } catch (err: HttpException) {
            CrashReporter.logException(err)
            // An HTTP error body is parsed as the same DTO as a normal reply to get the server's
            // errorMessage. With no response or no body, error is null, Gson returns null, and the
            // generic message is used.
            val error = err.response()?.errorBody()?.string()
            // A malformed body is logged and treated as null, so it cannot escape this catch
            // block.
            val errorResponse = try {
                Gson().fromJson(error, CodeAppliedResponseDto::class.java)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                null
            }
            emit(
                Resource.Error(
                    errorResponse?.errorMessage ?: context.getString(R.string.something_went_wrong)
                )
            )
        } catch (e: IOException) {
            // Connection failures arrive as IOException and produce the no-network message. This
            // catch must stay before the generic Exception catch, or it would never be reached.
            CrashReporter.logException(e)
            emit(Resource.Error(context.getString(R.string.no_network)))
        } catch (e: Exception) {
            CrashReporter.logException(e)
            emit(Resource.Error(context.getString(R.string.something_went_wrong)))
        }
    }.flowOn(Dispatchers.IO)

}

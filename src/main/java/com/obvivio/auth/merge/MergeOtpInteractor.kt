/*
 * Implements MergeOtpRepository by handing each call straight to AuthApi and returning its
 * Retrofit Response wrapped in an RxJava Single, with no caching or extra work.
 */
package com.obvivio.auth.merge

import com.google.gson.JsonElement
import com.obvivio.auth.AuthApi
import com.obvivio.auth.model.LoginResponse
import com.obvivio.auth.model.MergeLoginRequest
import com.obvivio.auth.model.MergeOtpRequest
import io.reactivex.Single
import retrofit2.Response

class MergeOtpInteractor : MergeOtpRepository {

    override fun requestMergeOtp(authUuid: String, identifier: String): Single<Response<JsonElement>> {
        // The two strings are packed into a MergeOtpRequest in this order before the call.
        return AuthApi.requestMergeOtp(MergeOtpRequest(authUuid, identifier))
    }

    override fun mergeLogin(data: MergeLoginRequest): Single<Response<LoginResponse>> {
        return AuthApi.mergeLogin(data)
    }
}

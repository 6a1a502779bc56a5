/*
 * A network-backed MergeRepository. Each call delegates to AuthApi and returns its Rx Single of
 * the raw Retrofit response, so callers check the status themselves.
 */
package com.obvivio.auth.merge

import auth.AppStatusResponse
import auth.AuthIdentifierRequest
import auth.LoginRequest
import com.google.gson.JsonElement
import com.obvivio.auth.AuthApi
import io.reactivex.Single

class MergeApiRepository : MergeRepository {

    override fun verifyOtp(data: LoginRequest): Single<retrofit2.Response<AppStatusResponse>> {
        // OTP verification goes through the password-login endpoint.
        return AuthApi.loginWithPassword(data)
    }

    override fun requestOtp(
        authUuid: String,
        identifier: String,
    ): Single<retrofit2.Response<JsonElement>> {
        return AuthApi.sendOtp(AuthIdentifierRequest(authUuid, identifier))
    }
}

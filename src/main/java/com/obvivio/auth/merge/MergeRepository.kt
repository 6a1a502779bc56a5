/*
 * Network operations for merge: request an OTP for an auth UUID and identifier, then verify it.
 */
package com.obvivio.auth.merge

import auth.AppStatusResponse
import auth.LoginRequest
import com.google.gson.JsonElement
import io.reactivex.Single

interface MergeRepository {
    fun verifyOtp(data: LoginRequest): Single<retrofit2.Response<AppStatusResponse>>
    fun requestOtp(
        authUuid: String,
        identifier: String
    ): Single<retrofit2.Response<JsonElement>>
}

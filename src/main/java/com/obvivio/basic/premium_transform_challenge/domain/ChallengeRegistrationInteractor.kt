/*
 * Forwards two registration calls for a challenge id to ChallengeApi and returns each Single
 * unchanged. One result is parsed into ChallengeRegistrationInfo and the other is left as raw
 * JSON. Both come inside a Retrofit Response, so an HTTP error status reaches the subscriber as a
 * value.
 */
package com.obvivio.basic.premium_transform_challenge.domain

import com.google.gson.JsonElement
import com.obvivio.basic.premium_transform_challenge.data.api.ChallengeApi
import com.obvivio.basic.premium_transform_challenge.data.model.ChallengeRegistrationInfo
import io.reactivex.Single
import retrofit2.Response

class ChallengeRegistrationInteractor {

    fun fetchRegistrationInfo(challengeId: Int): Single<Response<ChallengeRegistrationInfo>> {
        return ChallengeApi.getRegistrationInfo(challengeId)
    }

    /**
     * The body stays an unparsed JsonElement, so the subscriber decides how to read it.
     */
    fun fetchRegistrationResponse(challengeId: Int): Single<Response<JsonElement>> {
        return ChallengeApi.getRegistrationResponse(challengeId)
    }
}

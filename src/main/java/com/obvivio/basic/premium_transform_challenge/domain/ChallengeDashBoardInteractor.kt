/*
 * Passes a dashboard request for a challenge id straight to ChallengeApi and returns its Single
 * unchanged. The body is wrapped in a Retrofit Response, so callers see the HTTP status and error
 * body as well as the parsed data.
 */
package com.obvivio.basic.premium_transform_challenge.domain

import com.obvivio.basic.premium_transform_challenge.data.api.ChallengeApi
import com.obvivio.basic.premium_transform_challenge.data.model.ChallengeDashBoardData
import io.reactivex.Single
import retrofit2.Response

class ChallengeDashBoardInteractor {
    fun fetchDashboard(challengeId: Int): Single<Response<ChallengeDashBoardData>> {
        return ChallengeApi.getDashboardData(challengeId)
    }
}

/*
 * Adapts the remote rating API to the repository interface, and serializes answers to a JSON tree
 * with the shared Gson instance before submitting them.
 */
package com.obvivio.rating.data

import rating.RatingFlowApi
import com.obvivio.rating.data.model.RatingRemoteResponse
import json.GsonProvider
import rating.ui.RatingRepository
import retrofit2.Response

internal class RatingRepositoryImpl(
    private val remoteService: RatingFlowApi
) : RatingRepository {
    private val gson = GsonProvider.get()
    /**
     * Yields the body only for a successful HTTP response, otherwise null.
     */
    override suspend fun fetchQuestion(questionType: Int): RatingRemoteResponse? =
        remoteService.getInitialQuestion(questionType).takeIf(Response<RatingRemoteResponse>::isSuccessful)?.body()

    override suspend fun submitAnswer(answer: RatingRemoteResponse): RatingRemoteResponse? {
        val json = gson.toJsonTree(answer)
        return remoteService.submitNextQuestion(json)
    }
}

/*
 * Forwards story-set fetches and story-action posts to a Retrofit StoryApiService, returning its
 * Single and Completable unchanged.
 */
package com.obvivio.stories.data

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.stories.data.model.StorySetResponse
import io.reactivex.Completable
import io.reactivex.Single
import stories.model.StorySetRequest
import storyservice.StoryApiService

object InAppStoryApi {
    /**
     * Built lazily on first call, from the authorized Retrofit adapter.
     */
    private val apiServiceV1 by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(StoryApiService::class.java)
    }

    fun getStorySet(storySetId: Int): Single<StorySetResponse> {
        return apiServiceV1.getStorySet(storySetId)
    }

    fun postStoryActions(storySetRequest: StorySetRequest): Completable {
        return apiServiceV1.postStoryActions(storySetRequest)
    }
}

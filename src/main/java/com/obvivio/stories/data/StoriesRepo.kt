/*
 * Thin pass-through to InAppStoryApi that fetches a story set by id as a Single and posts story
 * actions as a Completable.
 */
package com.obvivio.stories.data

import stories.model.StorySetRequest
import com.obvivio.stories.data.model.StorySetResponse
import io.reactivex.Completable
import io.reactivex.Single

class StoriesRepo {

    fun fetchStorySet(storySetId: Int): Single<StorySetResponse> {
        return InAppStoryApi.getStorySet(storySetId)
    }

    fun postStorySet(storySetRequest: StorySetRequest): Completable {
        return InAppStoryApi.postStoryActions(storySetRequest)
    }
}

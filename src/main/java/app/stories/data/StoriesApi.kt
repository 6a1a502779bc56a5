/*
 * Thin Rx facade that forwards story set fetches and action posts to the shared StorySetClient
 * singleton without changing requests or results.
 */
package app.stories.data

import com.obvivio.stories.data.model.StorySetResponse
import io.reactivex.Completable
import io.reactivex.Single
import stories.model.StorySetRequest

class StoriesApi {
    fun fetchStorySet(storySetId: Int): Single<StorySetResponse> {
        return StorySetClient.fetchStorySet(storySetId)
    }

    fun postStorySetAction(storySetRequest: StorySetRequest): Completable {
        return StorySetClient.postStorySetAction(storySetRequest)
    }
}

/*
 * Singleton that builds the authorized Retrofit StorySetService once and forwards story set
 * fetches and action posts to it unchanged.
 */
package app.stories.data

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.stories.data.model.StorySetResponse
import io.reactivex.Completable
import io.reactivex.Single
import stories.model.StorySetRequest

object StorySetClient {
    /**
     * Kotlin's default lazy is synchronized, so the service is created only on first use and only
     * once, even across threads.
     */
    private val serviceLazy = lazy { createService() }

    private fun createService(): StorySetService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(StorySetService::class.java)
    }

    private val service get() = serviceLazy.value

    fun fetchStorySet(storySetId: Int): Single<StorySetResponse> {
        return service.fetchStorySet(storySetId)
    }

    fun postStorySetAction(storySetRequest: StorySetRequest): Completable {
        return service.postStorySetAction(storySetRequest)
    }
}

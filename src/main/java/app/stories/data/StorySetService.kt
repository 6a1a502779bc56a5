/*
 * Retrofit definition for story sets: the GET sends the id as a query, e.g. 12 gives
 * app_config/story_set?story_set_id=12, and the POST's Completable ignores the response body.
 */
package app.stories.data

import com.obvivio.stories.data.model.StorySetResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import stories.model.StorySetRequest

interface StorySetService {
    @POST("app_config/story_set/actions")
    fun postStorySetAction(@Body storySetRequest: StorySetRequest): Completable

    @GET("app_config/story_set")
    fun fetchStorySet(@Query("story_set_id") storySetId: Int): Single<StorySetResponse>
}

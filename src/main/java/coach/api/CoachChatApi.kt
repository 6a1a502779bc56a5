/*
 * Declares Retrofit endpoints for coach chat, with each path resolved against the Retrofit base
 * URL. The endpoints mix RxJava Single and Completable with suspend functions. Non-2xx responses
 * arrive as errors, except for fetchChannel.
 */
package coach.api

import app.chat.models.ChannelAndUserIdModel
import app.chat.models.ChannelNameChangePostBody
import app.chat.models.GetStreamModel
import app.chat.models.OneConnectAnalyticsPostData
import app.chat.models.OneConnectStories
import app.chat.models.PromptSuggestionsResponseDto as PromptSuggestions
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CoachChatApi {

    @GET("stream_chat/get-token")
    fun fetchStreamToken(): Single<GetStreamModel>

    /**
     * Wrapping in Response means a non-2xx status does not error, so the caller must check
     * isSuccessful and a possibly null body.
     */
    @GET("unified_coach_chat/get-channel")
    fun fetchChannel(): Single<Response<ChannelAndUserIdModel>>

    /**
     * With no return type, any response body is discarded, and errors are thrown.
     */
    @POST("unified_coach_chat/update_group_name")
    suspend fun updateGroupName(
        @Body body: ChannelNameChangePostBody
    )

    @POST("api/v1/oneconnect")
    fun postAnalytics(
        @Body oneConnectAnalyticsPostData: OneConnectAnalyticsPostData
    ): Completable

    @GET("unified_coach_chat/ria-bubbles")
    suspend fun fetchRiaBubbles(): PromptSuggestions

    /**
     * The trailing slash is part of the request path.
     */
    @GET("unified_coach_chat/expert_story_detail/")
    suspend fun fetchExpertStoryDetail(): OneConnectStories
}

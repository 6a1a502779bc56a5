package videointro

import retrofit2.http.GET

/**
 * The first-time video intro's REST call. Nothing in the tree names its path: it is the project's
 * own fill, answered by the local stand-in server (stubs/backend/VideoIntroRoutes).
 */
interface VideoIntroApi {
    @GET("app_dashboard/video_intro/")
    suspend fun fetchVideoIntro(): VideoIntroResponse
}

package diy.network

import app.buddy.BuddyInviteScreenResponse
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The habit buddy endpoints (RetrofitFeedbackApi): the invite screen's cards and features, and the request to find a
 * buddy. Written from its callers; the paths are taken from the feature's names (the tree names no path for them).
 */
interface DiyInviteApi {
    @GET("diy/habit_buddy/invite_config/")
    fun getInviteConfig(): Single<BuddyInviteScreenResponse>

    @POST("diy/habit_buddy/find_buddy/")
    fun findBuddy(@Body body: JsonObject): Single<JsonElement>
}
